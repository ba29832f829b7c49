/*
 * Singleton for the com.bytedance full-screen video ads and the remote config. init has to run
 * before requestConfig, because the config fetch uses the stored application context.
 * requestConfig answers from the AdSettings cache on the main looper when it can, and it still
 * starts the fetch. load records the position id both here and on the listener before asking
 * TTAdSdk to load. Results come back through the listener classes and through fallback, which
 * posts codes on the main looper.
 */
package com.taltetia.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The com.bytedance full-screen video path and the remote config. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    /**
     * configStore and timeoutStore both refer to the same AdSettings singleton.
     */
    public final AdSettings configStore = AdSettings.getInstance();
    public final AdSettings timeoutStore = AdSettings.getInstance();
    /**
     * A single daemon worker thread, so queued tasks run one at a time in order and never keep the
     * process alive.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "AdManager");
        thread.setDaemon(true);
        return thread;
    });
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Map<String, Object> adCache = new HashMap<>();
    public TTFullScreenVideoAd fullScreenAd;
    public TTFullScreenVideoAd altFullScreenAd;
    /** The remote config's switch for checking a loaded ad: off without one. */
    public boolean checkSwitch;
    public String placementId = "";
    private Context context;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Reads this manager's switch from a remote config (a JSON text). */
    public void applyConfig(String json) {
        // Reset first, so an empty or unreadable config leaves the switch off.
        checkSwitch = false;
        if (TextUtils.isEmpty(json)) return;
        try {
            checkSwitch = new JSONObject(json).optBoolean("checkSwitch");
        } catch (JSONException ignored) {
        }
    }

    public void requestConfig(String key, Gs.ConfigCallback callback) {
        String cached = configStore.getConfig(key);
        // On a cache hit, the callback is posted with the cached text and then nulled. The fetch
        // below still runs, but the wrapper receives null in place of the caller's callback.
        if (cached != null) {
            mainHandler.post(new CallbackRunnable(callback, cached));
            callback = null;
        }
        Gs.getConfig(context, key, new ConfigCallbackWrapper(this, callback, key));
    }

    public void loadFullScreenVideo(Activity activity, String posId, AdCallback callback) {
        load(activity, posId, new VideoAdLoadListener(this, activity, callback));
    }

    public void loadAltFullScreenVideo(Activity activity, String posId, AdCallback callback) {
        load(activity, posId, new VideoAdLoadListenerAlt(this, activity, callback));
    }

    private void load(Activity activity, String posId, BaseAdListener listener) {
        // placementId keeps only the latest id, so a second load started before the first returns
        // overwrites it.
        placementId = posId;
        listener.slotId = posId;
        AdSlot slot = new AdSlot.Builder().setCodeId(posId).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot, listener);
    }

    public void reportEvent(Context context, String slotId, String adSlotId, String name, int action, String extra) {
        EventTracker.Holder.instance.record(context, slotId, adSlotId, name, action, extra);
    }

    /** Hands the code to the callback on the main looper in place of the ad. */
    public static void fallback(AdManager manager, AdCallback callback, int code) {
        // A null callback posts nothing.
        if (callback != null) manager.mainHandler.post(new ResultRunnable(callback, code));
    }
}
