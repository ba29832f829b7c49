/*
 * Keeps a process-wide cache of ready Tencent ads, one map per ad kind keyed by position id, and
 * serves a single ad per request to a caller's listener. Each load method parses the config
 * string, keeps the items of its own kind, and treats a position as cached when its list is
 * non-empty. It then creates a per-request loader that holds a timeout, the candidate items and a
 * count of expected loads, and starts one SDK load for each uncached position. Callback objects
 * add loaded entries to the shared maps and report back to that loader. The loader's deliver
 * method hands the caller at most one cached entry, or an error, exactly once per request.
 */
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


    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public volatile static AdLoader instance;
    /**
     * Every map below links a position id to entries that are loaded but not yet given out.
     * Callbacks put the newest entry at the front, and deliver takes index 0, so the most recently
     * loaded ad goes out first.
     */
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

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet, so later calls
     * return without synchronizing.
     */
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

    /**
     * Synchronized on the singleton, so two calls of any load method never build their to-load
     * lists at the same time. The callbacks and deliver change the same maps without taking this
     * lock.
     */
    public synchronized void loadNativeUnifiedAds(Context context, String config,
                                                    NativeUnifiedAdEntry.NativeUnifiedAdListener listener) {
        AdConfigParser parser = new AdConfigParser();
        // Items come back in config order, and that order later decides which cached position
        // deliver picks first.
        parser.parse(config, "");
        List<AdConfigParser.AdConfigItem> list = parser.getItems();
        List<AdConfigParser.AdConfigItem> toLoad = new ArrayList<>();
        boolean anyCached = false;
        if (list.size() > 0) {
            for (AdConfigParser.AdConfigItem item : list) {
                // Only items of type 1 or 3 belong to this ad kind. Items of other types are not
                // loaded here, but they still end up in candidates.
                if (item.type == 1 ||
                        item.type == 3) {
                    boolean needsLoad = true;
                    // A position whose list is missing, null or empty is loaded again. A non-empty
                    // list skips the load and marks the request as able to finish at once.
                    if (nativeUnifiedAds.containsKey(item.posId)) {
                        List<NativeUnifiedAdEntry> cached = nativeUnifiedAds.get(item.posId);
                        if (cached != null && cached.size() > 0) {
                            needsLoad = false;
                            anyCached = true;
                        }
                    }
                    if (needsLoad) {
                        toLoad.add(item);
                    }
                }
            }
        }
        // Each call gets its own loader, so a late result from one request never finishes or
        // counts toward another.
        NativeUnifiedLoader loader = new NativeUnifiedLoader();
        loader.listener = listener;
        // The timeout runs on the main looper after the delay from AdSettings, which Handler
        // treats as milliseconds. If deliver runs first, it removes this task.
        loader.handler.postDelayed(loader.timeoutTask, AdSettings.getInstance().getTimeout());
        loader.candidates.clear();
        // Candidates hold every parsed item in config order, not only the ones being loaded, so
        // deliver can serve any position with a cached entry.
        loader.candidates.addAll(list);
        // For example, three type-1 items with one already cached gives an expectedCount of 2. The
        // onError callbacks compare this with loadedCount to decide when every load has failed.
        loader.expectedCount = toLoad.size();
        // With a cached entry present, the request ends right away. The loads below still start,
        // and what they return stays in the map for later requests.
        if (anyCached) {
            loader.deliver();
        }
        int len = toLoad.size();
        if (len > 0)
            for (int i = 0; i < len; i++) {
                AdConfigParser.AdConfigItem item = toLoad.get(i);
                NativeUnifiedAdEntry entry = new NativeUnifiedAdEntry();
                String posId = item.posId;
                // One callback per load, all tied to the same loader, so every outcome updates the
                // shared loadedCount.
                NativeUnifiedAdCallback callback = new NativeUnifiedAdCallback(loader);
                entry.posId = posId;
                entry.listener = callback;
                (entry.ad = new NativeUnifiedAD(context, posId, entry)).setMaxVideoDuration(0);
                // The second setMaxVideoDuration call replaces the first, so 60 seconds is the
                // limit that applies.
                entry.ad.setMaxVideoDuration(60);
                // Asks the SDK for one ad at this position.
                entry.ad.loadData(1);
            }
    }

    /**
     * Same flow as loadNativeUnifiedAds, but for item types 7 and 8 and the nativeExpressAds map.
     * The callback also keeps its config item, so results are stored under the configured position
     * id.
     */
    public synchronized void loadNativeExpressAds(Context context, String config,
                                           NativeExpressAdEntry.NativeExpressAdListener listener) {
        AdConfigParser parser = new AdConfigParser();
        parser.parse(config, "");
        List<AdConfigParser.AdConfigItem> list = parser.getItems();
        List<AdConfigParser.AdConfigItem> toLoad = new ArrayList<>();
        boolean anyCached = false;
        if (list.size() > 0) {
            for (AdConfigParser.AdConfigItem item : list) {
                if (item.type == 7 ||
                        item.type == 8) {
                    boolean needsLoad = true;
                    if (nativeExpressAds.containsKey(item.posId)) {
                        List<NativeExpressAdEntry> cached = nativeExpressAds.get(item.posId);
                        if (cached != null && cached.size() > 0) {
                            needsLoad = false;
                            anyCached = true;
                        }
                    }
                    if (needsLoad) {
                        toLoad.add(item);
                    }
                }
            }
        }
        NativeExpressLoader loader = new NativeExpressLoader();
        loader.listener = listener;
        loader.handler.postDelayed(loader.timeoutTask, AdSettings.getInstance().getTimeout());
        loader.candidates.clear();
        loader.candidates.addAll(list);
        loader.expectedCount = toLoad.size();
        if (anyCached) {
            loader.deliver();
        }
        int len = toLoad.size();
        if (len > 0)
            for (int i = 0; i < len; i++) {
                AdConfigParser.AdConfigItem item = toLoad.get(i);
                NativeExpressAdEntry entry = new NativeExpressAdEntry();
                String posId = item.posId;
                // The item is passed in so that NativeExpressAdCallback stores entries under
                // item.posId and not under the id the SDK reports.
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
                    // The division runs before the multiplication. A 1080x2340 screen gives 1080 /
                    // 6 * 5 = 900, and a 1000-pixel side gives 166 * 5 = 830, not 833.
                    width = widthPixels / 6 * 5;
                } catch (Throwable er) {
                }
                // A height of -2 is the SDK's auto-height value, so only the width is fixed.
                ADSize adSize = new ADSize(width, -2);
                (entry.ad = new NativeExpressAD(context, adSize, posId, entry))
                        .setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
                // Requests one express ad.
                entry.ad.loadAD(1);
            }
    }

    /**
     * Same flow as the other load methods, restricted to type-4 items and the rewardVideoAds map.
     * Each uncached position gets a RewardVideoAD whose loadAD call starts the fetch.
     */
    public synchronized void loadRewardVideoAds(Context context, String config,
                                     RewardVideoAdEntry.RewardVideoAdListener listener) {
        AdConfigParser parser = new AdConfigParser();
        parser.parse(config, "");
        List<AdConfigParser.AdConfigItem> list = parser.getItems();
        List<AdConfigParser.AdConfigItem> toLoad = new ArrayList<>();
        boolean anyCached = false;
        if (list.size() > 0) {
            for (AdConfigParser.AdConfigItem item : list) {
                if (item.type == 4) {
                    boolean needsLoad = true;
                    if (rewardVideoAds.containsKey(item.posId)) {
                        List<RewardVideoAdEntry> cached = rewardVideoAds.get(item.posId);
                        if (cached != null && cached.size() > 0) {
                            needsLoad = false;
                            anyCached = true;
                        }
                    }
                    if (needsLoad) {
                        toLoad.add(item);
                    }
                }
            }
        }
        RewardVideoLoader loader = new RewardVideoLoader();
        loader.listener = listener;
        loader.handler.postDelayed(loader.timeoutTask, AdSettings.getInstance().getTimeout());
        loader.candidates.clear();
        loader.candidates.addAll(list);
        loader.expectedCount = toLoad.size();
        if (anyCached) {
            loader.deliver();
        }
        int len = toLoad.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                AdConfigParser.AdConfigItem item = toLoad.get(i);
                RewardVideoAdEntry entry = new RewardVideoAdEntry();
                String posId = item.posId;
                RewardVideoAdCallback callback = new RewardVideoAdCallback(loader);
                entry.posId = posId;
                entry.listener = callback;
                (entry.ad = new RewardVideoAD(context, posId, entry)).loadAD();
            }
        }
    }

    /**
     * Takes an Activity because UnifiedInterstitialAD is built from one. Items of type 5 and type
     * 2 are loaded here, and entries are cached in interstitialAds.
     */
    public synchronized void loadInterstitialAds(Activity activity, String config,
                                      InterstitialAdEntry.InterstitialAdListener listener) {
        AdConfigParser parser = new AdConfigParser();
        parser.parse(config, "");
        List<AdConfigParser.AdConfigItem> list = parser.getItems();
        List<AdConfigParser.AdConfigItem> toLoad = new ArrayList<>();
        boolean anyCached = false;
        if (list.size() > 0) {
            for (AdConfigParser.AdConfigItem item : list) {
                if (item.type == 5 ||
                        item.type == 2) {
                    boolean needsLoad = true;
                    if (interstitialAds.containsKey(item.posId)) {
                        List<InterstitialAdEntry> cached = interstitialAds.get(item.posId);
                        if (cached != null && cached.size() > 0) {
                            needsLoad = false;
                            anyCached = true;
                        }
                    }
                    if (needsLoad) {
                        toLoad.add(item);
                    }
                }
            }
        }
        InterstitialLoader loader = new InterstitialLoader();
        loader.listener = listener;
        loader.handler.postDelayed(loader.timeoutTask, AdSettings.getInstance().getTimeout());
        loader.candidates.clear();
        loader.candidates.addAll(list);
        loader.expectedCount = toLoad.size();
        if (anyCached) {
            loader.deliver();
        }
        int len = toLoad.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                AdConfigParser.AdConfigItem item = toLoad.get(i);
                // Type 5 picks the full-screen load. Type 2 uses the ordinary interstitial load.
                boolean isFull = item.type == 5;
                InterstitialAdEntry entry = new InterstitialAdEntry();
                String posId = item.posId;
                InterstitialAdCallback callback = new InterstitialAdCallback(loader);
                entry.posId = posId;
                // Stored on the entry so the branch below, and anything reading the entry later,
                // knows which kind of load produced it.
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

    /**
     * Loads type-10 items into splashAds, following the same cache check, loader and timeout flow
     * as the other load methods.
     */
    public synchronized void loadSplashAds(Context context, String config,
                                SplashAdEntry.SplashAdListener listener) {
        AdConfigParser parser = new AdConfigParser();
        parser.parse(config, "");
        List<AdConfigParser.AdConfigItem> list = parser.getItems();
        List<AdConfigParser.AdConfigItem> toLoad = new ArrayList<>();
        boolean anyCached = false;
        if (list.size() > 0) {
            for (AdConfigParser.AdConfigItem item : list) {
                if (item.type == 10) {
                    boolean needsLoad = true;
                    if (splashAds.containsKey(item.posId)) {
                        List<SplashAdEntry> cached = splashAds.get(item.posId);
                        if (cached != null && cached.size() > 0) {
                            needsLoad = false;
                            anyCached = true;
                        }
                    }
                    if (needsLoad) {
                        toLoad.add(item);
                    }
                }
            }
        }
        SplashLoader loader = new SplashLoader();
        loader.listener = listener;
        loader.handler.postDelayed(loader.timeoutTask, AdSettings.getInstance().getTimeout());
        loader.candidates.clear();
        loader.candidates.addAll(list);
        loader.expectedCount = toLoad.size();
        if (anyCached) {
            loader.deliver();
        }
        int len = toLoad.size();
        if (len > 0)
            for (int i = 0; i < len; i++) {
                AdConfigParser.AdConfigItem item = toLoad.get(i);
                // The SDK call below uses fetchAdOnly, which loads the splash ad without showing
                // it. The entry is then shown later by whoever receives it.
                SplashAdEntry entry = new SplashAdEntry();
                String posId = item.posId;
                SplashAdCallback callback = new SplashAdCallback(loader);
                entry.posId = posId;
                entry.listener = callback;
                (entry.ad = new SplashAD(context, posId, entry)).fetchAdOnly();
            }
    }

    /**
     * Holds the state of one splash request: the listener, the timeout, how many loads were
     * started and how many have reported. All five loader classes share this shape and differ only
     * in the map and listener type they use.
     */
    public final class SplashLoader {
        public final AdLoader adLoader = AdLoader.this;
        public Handler handler;
        /**
         * The number of fresh loads started for this request. Zero means every matching position
         * was already cached, or none matched.
         */
        public int expectedCount;
        /**
         * Increased by each callback outcome and by the timeout. The error path compares it with
         * expectedCount.
         */
        public int loadedCount;
        public SplashAdEntry.SplashAdListener listener;
        public final Object lock;
        /**
         * Set by the first deliver call under lock, so the listener hears one result per request
         * even if several loads finish.
         */
        public boolean finished;
        /**
         * Once set by the timeout, any later onError call may also reach deliver, which then
         * returns because finished is already true.
         */
        public boolean timedOut;
        public final List<AdConfigParser.AdConfigItem> candidates;

        public SplashLoader() {
            // The Handler is bound to the main looper, so the timeout task runs on the UI thread
            // no matter which thread built the loader.
            this.handler = new Handler(Looper.getMainLooper());
            this.timedOut = false;
            this.expectedCount = 0;
            this.loadedCount = 0;
            this.lock = new Object();
            this.finished = false;
            this.candidates = new ArrayList<>();
        }

        /**
         * Finishes the request once. It cancels the timeout, walks the candidates in config order,
         * and gives the listener the head entry of the first position that has a non-empty list.
         * If no position has one, it reports an error instead.
         */
        public final void deliver() {
            boolean delivered = false;
            synchronized (lock) {
                // A second call, from another callback or from the timeout, returns here without
                // touching the cache.
                if (finished) return;
                finished = true;
                handler.removeCallbacks(timeoutTask);
                // With no listener, the request is still marked finished and the timeout removed,
                // but cached entries stay where they are.
                if (listener == null) return;
                if (candidates.size() > 0)
                    for (AdConfigParser.AdConfigItem item : candidates) {
                        if (splashAds.containsKey(item.posId)) {
                            // The list is taken out of the map and put back only if entries
                            // remain. For example, candidates [A, B] with B holding [b1, b2] skips
                            // A, sends b1, and leaves B with [b2]. If B held only [b1], B is
                            // removed from the map.
                            List<SplashAdEntry> list = splashAds.remove(item.posId);
                            if (list != null && list.size() > 0) {
                                if (listener != null) {
                                    SplashAdEntry entry = list.remove(0);
                                    listener.onAdLoaded(item.posId, entry);
                                }
                                if (list.size() > 0) {
                                    splashAds.put(item.posId, list);
                                }
                                delivered = true;
                                break;
                            }
                        }
                    }
                // Reached when no candidate had a cached entry, for instance after every load
                // failed or the timeout fired first. The error code is always 0.
                if (!delivered) {
                    if (listener != null) {
                        listener.onError(0, ut.oOoo00(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }

        /**
         * Fires once the delay from AdSettings passes without a delivery. It marks the request as
         * timed out, counts itself as one outcome, and then delivers whatever the cache holds.
         */
        public Runnable timeoutTask = new Runnable() {

            @Override
            public void run() {
                timedOut = true;
                ut.oOoo00(new byte[]{}, new byte[]{});
                ++loadedCount;
                // Because timedOut was set just above, this check always passes, so deliver runs
                // every time the task fires.
                if (loadedCount == expectedCount || expectedCount == 0 || timedOut) deliver();
            }
        };
    }

    /**
     * Same request state and logic as SplashLoader, but it reads nativeExpressAds and reports to a
     * NativeExpressAdListener.
     */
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

        /**
         * Gives out the head entry of the first candidate position with cached express ads,
         * putting back any that remain, or sends onError with code 0. It does this only on the
         * first call.
         */
        public final void deliver() {
            boolean delivered = false;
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
                                delivered = true;
                                break;
                            }
                        }
                    }
                if (!delivered) {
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

    /**
     * Same request state and logic as SplashLoader, applied to interstitialAds and an
     * InterstitialAdListener.
     */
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

        /**
         * Picks the first candidate in config order with a non-empty interstitial list and
         * delivers its head entry. Only the first call per request does anything.
         */
        public final void deliver() {
            boolean delivered = false;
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
                                delivered = true;
                                break;
                            }
                        }
                    }
                if (!delivered) {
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

    /**
     * Same request state as SplashLoader for reward video ads. Its deliver differs in that it
     * checks the removed entry for null.
     */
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

        /**
         * Unlike the other loaders, this one removes the head entry and puts back the rest before
         * checking it. A null head is dropped, and the search goes on to the next candidate.
         */
        public final void deliver() {
            boolean delivered = false;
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
                                // The remainder is restored before the null check, so a null head
                                // entry is dropped while the entries behind it stay cached.
                                if (list.size() > 0) {
                                    rewardVideoAds.put(item.posId, list);
                                }
                                if (entry != null) {
                                    if (listener != null) {
                                        listener.onAdLoaded(item.posId, entry);
                                    }
                                    delivered = true;
                                    break;
                                }
                            }
                        }
                    }
                if (!delivered) {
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

    /**
     * Same request state and logic as SplashLoader, applied to nativeUnifiedAds and a
     * NativeUnifiedAdListener.
     */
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

        /**
         * Delivers the head entry of the first candidate position with cached native unified ads,
         * keeping the rest in the map, or reports error code 0. It acts only once per request.
         */
        public final void deliver() {
            boolean delivered = false;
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
                                delivered = true;
                                break;
                            }
                        }
                    }
                if (!delivered) {
                    if (listener != null) {
                        listener.onError(0, ut.oOoo00(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }

        /**
         * Same as the splash timeout: it marks the request as timed out, counts one outcome, and
         * calls deliver unconditionally.
         */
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
