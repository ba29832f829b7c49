package com.taltetia.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.bytedance.adsdk.p.p.p.ut;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdLoader {


    public volatile static AdLoader instance;
    public final Map<String, List<SplashAdEntry>> splashAds;
    public final Map<String, List<NativeExpressAdEntry>> nativeExpressAds;
    public final Map<String, List<InterstitialAdEntry>> interstitialAds;
    public final Map<String, List<RewardVideoAdEntry>> rewardVideoAds;
    public final Map<String, List<NativeUnifiedAdEntry>> nativeUnifiedAds;

    public AdLoader() {
        this.splashAds = new HashMap<>();
        this.nativeExpressAds = new HashMap<>();
        this.interstitialAds = new HashMap<>();
        this.rewardVideoAds = new HashMap<>();
        this.nativeUnifiedAds = new HashMap<>();
    }

    public static AdLoader getInstance() {
        if (instance == null) {
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader();
                }
            }
        }
        return instance;
    }

    public synchronized void loadNativeUnifiedAds(Context context, String config,
                                                    NativeUnifiedAdEntry.NativeUnifiedAdListener listener) {
        AdConfigParser parser = new AdConfigParser();
        parser.parse(config, "");
        List<AdConfigParser.AdConfigItem> list = parser.getItems();
        List<AdConfigParser.AdConfigItem> _list = new ArrayList<>();
        boolean flag = false;
        if (list.size() > 0) {
            for (AdConfigParser.AdConfigItem item : list) {
                if (item.type == 1 ||
                        item.type == 3) {
                    boolean flag_e = true;
                    if (nativeUnifiedAds.containsKey(item.posId)) {
                        List<NativeUnifiedAdEntry> list_e = nativeUnifiedAds.get(item.posId);
                        if (list_e != null && list_e.size() > 0) {
                            flag_e = false;
                            flag = true;
                        }
                    }
                    if (flag_e) {
                        _list.add(item);
                    }
                }
            }
        }
        NativeUnifiedLoader loader = new NativeUnifiedLoader();
        loader.listener = listener;
        loader.handler.postDelayed(loader.timeoutTask, AdSettings.getInstance().getTimeout());
        int size = _list.size();
        loader.candidates.clear();
        loader.candidates.addAll(list);
        loader.expectedCount = size;
        if (flag) {
            loader.deliver();
        }
        int len = _list.size();
        if (len > 0)
            for (int i = 0; i < len; i++) {
                AdConfigParser.AdConfigItem item = _list.get(i);
                NativeUnifiedAdEntry entry = new NativeUnifiedAdEntry();
                String posId = item.posId;
                NativeUnifiedAdCallback callback = new NativeUnifiedAdCallback(loader);
                entry.posId = posId;
                entry.listener = callback;
                (entry.ad = new NativeUnifiedAD(context, posId, entry)).setMaxVideoDuration(0);
                entry.ad.setMaxVideoDuration(60);
                entry.ad.loadData(1);
            }
    }

    public synchronized void loadNativeExpressAds(Context context, String config,
                                           NativeExpressAdEntry.NativeExpressAdListener listener) {
        AdConfigParser parser = new AdConfigParser();
        parser.parse(config, "");
        List<AdConfigParser.AdConfigItem> list = parser.getItems();
        List<AdConfigParser.AdConfigItem> _list = new ArrayList<>();
        boolean flag = false;
        if (list.size() > 0) {
            for (AdConfigParser.AdConfigItem item : list) {
                if (item.type == 7 ||
                        item.type == 8) {
                    boolean flag_e = true;
                    if (nativeExpressAds.containsKey(item.posId)) {
                        List<NativeExpressAdEntry> list_e = nativeExpressAds.get(item.posId);
                        if (list_e != null && list_e.size() > 0) {
                            flag_e = false;
                            flag = true;
                        }
                    }
                    if (flag_e) {
                        _list.add(item);
                    }
                }
            }
        }
        NativeExpressLoader loader = new NativeExpressLoader();
        loader.listener = listener;
        loader.handler.postDelayed(loader.timeoutTask, AdSettings.getInstance().getTimeout());
        int size = _list.size();
        loader.candidates.clear();
        loader.candidates.addAll(list);
        loader.expectedCount = size;
        if (flag) {
            loader.deliver();
        }
        int len = _list.size();
        if (len > 0)
            for (int i = 0; i < len; i++) {
                AdConfigParser.AdConfigItem item = _list.get(i);
                NativeExpressAdEntry entry = new NativeExpressAdEntry();
                String posId = item.posId;
                NativeExpressAdCallback callback = new NativeExpressAdCallback(loader, item);
                entry.posId = posId;
                entry.listener = callback;
                // Ad width: five sixths of the shorter screen side, 600 if it can't be read
                int width = 600;
                try {
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    int widthPixels = metrics.widthPixels;
                    int heightPixels = metrics.heightPixels;
                    if (widthPixels > heightPixels) {
                        widthPixels = heightPixels;
                    }
                    width = widthPixels / 6 * 5;
                } catch (Throwable er) {
                }
                ADSize adSize = new ADSize(width, -2);
                (entry.ad = new NativeExpressAD(context, adSize, posId, entry))
                        .setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
                entry.ad.loadAD(1);
            }
    }

    public synchronized void loadRewardVideoAds(Context context, String config,
                                     RewardVideoAdEntry.RewardVideoAdListener listener) {
        AdConfigParser parser = new AdConfigParser();
        parser.parse(config, "");
        List<AdConfigParser.AdConfigItem> list = parser.getItems();
        List<AdConfigParser.AdConfigItem> _list = new ArrayList<>();
        boolean flag = false;
        if (list.size() > 0) {
            for (AdConfigParser.AdConfigItem item : list) {
                if (item.type == 4) {
                    boolean flag_e = true;
                    if (rewardVideoAds.containsKey(item.posId)) {
                        List<RewardVideoAdEntry> list_e = rewardVideoAds.get(item.posId);
                        if (list_e != null && list_e.size() > 0) {
                            flag_e = false;
                            flag = true;
                        }
                    }
                    if (flag_e) {
                        _list.add(item);
                    }
                }
            }
        }
        RewardVideoLoader loader = new RewardVideoLoader();
        loader.listener = listener;
        loader.handler.postDelayed(loader.timeoutTask, AdSettings.getInstance().getTimeout());
        int size = _list.size();
        loader.candidates.clear();
        loader.candidates.addAll(list);
        loader.expectedCount = size;
        if (flag) {
            loader.deliver();
        }
        int len = _list.size();
        if (len > 0) {
            int orientation = context.getResources().getConfiguration().orientation;
            context.getResources().getDisplayMetrics();
            for (int i = 0; i < len; i++) {
                AdConfigParser.AdConfigItem item = _list.get(i);
                RewardVideoAdEntry entry = new RewardVideoAdEntry();
                String posId = item.posId;
                RewardVideoAdCallback callback = new RewardVideoAdCallback(loader);
                entry.posId = posId;
                entry.listener = callback;
                (entry.ad = new RewardVideoAD(context, posId, entry)).loadAD();
            }
        }
    }

    public synchronized void loadInterstitialAds(Activity activity, String config,
                                      InterstitialAdEntry.InterstitialAdListener listener) {
        AdConfigParser parser = new AdConfigParser();
        parser.parse(config, "");
        List<AdConfigParser.AdConfigItem> list = parser.getItems();
        List<AdConfigParser.AdConfigItem> _list = new ArrayList<>();
        boolean flag = false;
        if (list.size() > 0) {
            for (AdConfigParser.AdConfigItem item : list) {
                if (item.type == 5 ||
                        item.type == 2) {
                    boolean flag_e = true;
                    if (interstitialAds.containsKey(item.posId)) {
                        List<InterstitialAdEntry> list_e = interstitialAds.get(item.posId);
                        if (list_e != null && list_e.size() > 0) {
                            flag_e = false;
                            flag = true;
                        }
                    }
                    if (flag_e) {
                        _list.add(item);
                    }
                }
            }
        }
        InterstitialLoader loader = new InterstitialLoader();
        loader.listener = listener;
        loader.handler.postDelayed(loader.timeoutTask, AdSettings.getInstance().getTimeout());
        int size = _list.size();
        loader.candidates.clear();
        loader.candidates.addAll(list);
        loader.expectedCount = size;
        if (flag) {
            loader.deliver();
        }
        int len = _list.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                AdConfigParser.AdConfigItem item = _list.get(i);
                boolean isFull = item.type == 5;
                InterstitialAdEntry entry = new InterstitialAdEntry();
                String posId = item.posId;
                InterstitialAdCallback callback = new InterstitialAdCallback(loader);
                entry.posId = posId;
                entry.fullScreen = isFull;
                entry.listener = callback;
                UnifiedInterstitialAD ad = new UnifiedInterstitialAD(activity, posId, entry);
                entry.ad = ad;
                if (entry.fullScreen) {
                    ad.loadFullScreenAD();
                } else {
                    ad.loadAD();
                }
            }
        }
    }

    public synchronized void loadSplashAds(Context context, String config,
                                SplashAdEntry.SplashAdListener listener) {
        AdConfigParser parser = new AdConfigParser();
        parser.parse(config, "");
        List<AdConfigParser.AdConfigItem> list = parser.getItems();
        List<AdConfigParser.AdConfigItem> _list = new ArrayList<>();
        boolean flag = false;
        if (list.size() > 0) {
            for (AdConfigParser.AdConfigItem item : list) {
                if (item.type == 10) {
                    boolean flag_e = true;
                    if (splashAds.containsKey(item.posId)) {
                        List<SplashAdEntry> list_e = splashAds.get(item.posId);
                        if (list_e != null && list_e.size() > 0) {
                            flag_e = false;
                            flag = true;
                        }
                    }
                    if (flag_e) {
                        _list.add(item);
                    }
                }
            }
        }
        SplashLoader loader = new SplashLoader();
        loader.listener = listener;
        loader.handler.postDelayed(loader.timeoutTask, AdSettings.getInstance().getTimeout());
        int size = _list.size();
        loader.candidates.clear();
        loader.candidates.addAll(list);
        loader.expectedCount = size;
        if (flag) {
            loader.deliver();
        }
        int len = _list.size();
        if (len > 0)
            for (int i = 0; i < len; i++) {
                AdConfigParser.AdConfigItem item = _list.get(i);
                SplashAdEntry entry = new SplashAdEntry();
                String posId = item.posId;
                SplashAdCallback callback = new SplashAdCallback(loader);
                entry.posId = posId;
                entry.listener = callback;
                (entry.ad = new SplashAD(context, posId, entry)).fetchAdOnly();
            }
    }

    public final class SplashLoader {
        public final AdLoader adLoader = AdLoader.this;
        public Handler handler;
        public int expectedCount;
        public int loadedCount;
        public SplashAdEntry.SplashAdListener listener;
        public final Object lock;
        public boolean finished;
        public boolean timedOut;
        public final List<AdConfigParser.AdConfigItem> candidates;

        public SplashLoader() {
            this.handler = new Handler(Looper.getMainLooper());
            this.timedOut = false;
            this.expectedCount = 0;
            this.loadedCount = 0;
            this.lock = new Object();
            this.finished = false;
            this.candidates = new ArrayList<>();
        }

        public final void deliver() {
            boolean flag = false;
            synchronized (lock) {
                if (finished) return;
                finished = true;
                handler.removeCallbacks(timeoutTask);
                if (listener == null) return;
                if (candidates.size() > 0)
                    for (AdConfigParser.AdConfigItem item : candidates) {
                        if (splashAds.containsKey(item.posId)) {
                            List<SplashAdEntry> list = splashAds.remove(item.posId);
                            if (list != null && list.size() > 0) {
                                if (listener != null) {
                                    SplashAdEntry entry = list.remove(0);
                                    listener.onAdLoaded(item.posId, entry);
                                }
                                if (list.size() > 0) {
                                    splashAds.put(item.posId, list);
                                }
                                flag = true;
                                break;
                            }
                        }
                    }
                if (!flag) {
                    if (listener != null) {
                        listener.onError(0, ut.oOoo00(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }

        public Runnable timeoutTask = new Runnable() {

            @Override
            public void run() {
                timedOut = true;
                ut.oOoo00(new byte[]{}, new byte[]{});
                ++loadedCount;
                if (loadedCount == expectedCount || expectedCount == 0 || timedOut) deliver();
            }
        };
    }

    public final class NativeExpressLoader {
        public final AdLoader adLoader = AdLoader.this;
        public Handler handler;
        public int expectedCount;
        public int loadedCount;
        public NativeExpressAdEntry.NativeExpressAdListener listener;
        public final Object lock;
        public boolean finished;
        public boolean timedOut;
        public final List<AdConfigParser.AdConfigItem> candidates;

        public NativeExpressLoader() {
            this.handler = new Handler(Looper.getMainLooper());
            this.timedOut = false;
            this.expectedCount = 0;
            this.loadedCount = 0;
            this.lock = new Object();
            this.finished = false;
            this.candidates = new ArrayList<>();
        }

        public final void deliver() {
            boolean flag = false;
            synchronized (lock) {
                if (finished) return;
                finished = true;
                handler.removeCallbacks(timeoutTask);
                if (listener == null) return;
                if (candidates.size() > 0)
                    for (AdConfigParser.AdConfigItem item : candidates) {
                        if (nativeExpressAds.containsKey(item.posId)) {
                            List<NativeExpressAdEntry> list = nativeExpressAds.remove(item.posId);
                            if (list != null && list.size() > 0) {
                                if (listener != null) {
                                    listener.onAdLoaded(item.posId, list.remove(0));
                                }
                                if (list.size() > 0) {
                                    nativeExpressAds.put(item.posId, list);
                                }
                                flag = true;
                                break;
                            }
                        }
                    }
                if (!flag) {
                    if (listener != null) {
                        listener.onError(0, ut.oOoo00(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }

        public Runnable timeoutTask = new Runnable() {

            @Override
            public void run() {
                timedOut = true;
                ut.oOoo00(new byte[]{}, new byte[]{});
                ++loadedCount;
                if (loadedCount == expectedCount || expectedCount == 0 || timedOut) deliver();
            }
        };
    }

    public final class InterstitialLoader {
        public final AdLoader adLoader = AdLoader.this;
        public Handler handler;
        public int expectedCount;
        public int loadedCount;
        public InterstitialAdEntry.InterstitialAdListener listener;
        public final Object lock;
        public boolean finished;
        public boolean timedOut;
        public final List<AdConfigParser.AdConfigItem> candidates;

        public InterstitialLoader() {
            this.handler = new Handler(Looper.getMainLooper());
            this.timedOut = false;
            this.expectedCount = 0;
            this.loadedCount = 0;
            this.lock = new Object();
            this.finished = false;
            this.candidates = new ArrayList<>();
        }

        public final void deliver() {
            boolean flag = false;
            synchronized (lock) {
                if (finished) return;
                finished = true;
                handler.removeCallbacks(timeoutTask);
                if (listener == null) return;
                if (candidates.size() > 0)
                    for (AdConfigParser.AdConfigItem item : candidates) {
                        if (interstitialAds.containsKey(item.posId)) {
                            List<InterstitialAdEntry> list = interstitialAds.remove(item.posId);
                            if (list != null && list.size() > 0) {
                                if (listener != null) {
                                    InterstitialAdEntry entry = list.remove(0);
                                    listener.onAdLoaded(item.posId, entry);
                                }
                                if (list.size() > 0) {
                                    interstitialAds.put(item.posId, list);
                                }
                                flag = true;
                                break;
                            }
                        }
                    }
                if (!flag) {
                    if (listener != null) {
                        listener.onError(0, ut.oOoo00(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }

        public Runnable timeoutTask = new Runnable() {

            @Override
            public void run() {
                timedOut = true;
                ut.oOoo00(new byte[]{}, new byte[]{});
                ++loadedCount;
                if (loadedCount == expectedCount || expectedCount == 0 || timedOut) deliver();
            }
        };
    }

    public final class RewardVideoLoader {
        public final AdLoader adLoader = AdLoader.this;
        public Handler handler;
        public int expectedCount;
        public int loadedCount;
        public RewardVideoAdEntry.RewardVideoAdListener listener;
        public final Object lock;
        public boolean finished;
        public boolean timedOut;
        public final List<AdConfigParser.AdConfigItem> candidates;

        public RewardVideoLoader() {
            this.handler = new Handler(Looper.getMainLooper());
            this.timedOut = false;
            this.expectedCount = 0;
            this.loadedCount = 0;
            this.lock = new Object();
            this.finished = false;
            this.candidates = new ArrayList<>();
        }

        public final void deliver() {
            boolean flag = false;
            synchronized (lock) {
                if (finished) return;
                finished = true;
                handler.removeCallbacks(timeoutTask);
                if (listener == null) return;
                if (candidates.size() > 0)
                    for (AdConfigParser.AdConfigItem item : candidates) {
                        if (rewardVideoAds.containsKey(item.posId)) {
                            List<RewardVideoAdEntry> list = rewardVideoAds.remove(item.posId);
                            if (list != null && list.size() > 0) {
                                RewardVideoAdEntry entry = list.remove(0);
                                if (list.size() > 0) {
                                    rewardVideoAds.put(item.posId, list);
                                }
                                if (entry != null) {
                                    if (listener != null) {
                                        listener.onAdLoaded(item.posId, entry);
                                    }
                                    flag = true;
                                    break;
                                }
                            }
                        }
                    }
                if (!flag) {
                    if (listener != null) {
                        listener.onError(0, ut.oOoo00(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }

        public Runnable timeoutTask = new Runnable() {

            @Override
            public void run() {
                timedOut = true;
                ut.oOoo00(new byte[]{}, new byte[]{});
                ++loadedCount;
                if (loadedCount == expectedCount || expectedCount == 0 || timedOut) deliver();
            }
        };
    }

    public final class NativeUnifiedLoader {
        public final AdLoader adLoader = AdLoader.this;
        public Handler handler;
        public int expectedCount;
        public int loadedCount;
        public NativeUnifiedAdEntry.NativeUnifiedAdListener listener;
        public final Object lock;
        public boolean finished;
        public boolean timedOut;
        public final List<AdConfigParser.AdConfigItem> candidates;

        public NativeUnifiedLoader() {
            this.handler = new Handler(Looper.getMainLooper());
            this.timedOut = false;
            this.expectedCount = 0;
            this.loadedCount = 0;
            this.lock = new Object();
            this.finished = false;
            this.candidates = new ArrayList<>();
        }

        public final void deliver() {
            boolean flag = false;
            synchronized (lock) {
                if (finished) return;
                finished = true;
                handler.removeCallbacks(timeoutTask);
                if (listener == null) return;
                if (candidates.size() > 0)
                    for (AdConfigParser.AdConfigItem item : candidates) {
                        if (nativeUnifiedAds.containsKey(item.posId)) {
                            List<NativeUnifiedAdEntry> list = nativeUnifiedAds.remove(item.posId);
                            if (list != null && list.size() > 0) {
                                if (listener != null) {
                                    listener.onAdLoaded(item.posId, list.remove(0));
                                }
                                if (list.size() > 0) {
                                    nativeUnifiedAds.put(item.posId, list);
                                }
                                flag = true;
                                break;
                            }
                        }
                    }
                if (!flag) {
                    if (listener != null) {
                        listener.onError(0, ut.oOoo00(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }

        public Runnable timeoutTask = new Runnable() {

            @Override
            public void run() {
                timedOut = true;
                ut.oOoo00(new byte[]{}, new byte[]{});
                ++loadedCount;
                if (loadedCount == expectedCount || expectedCount == 0 || timedOut) deliver();
            }
        };
    }
}
