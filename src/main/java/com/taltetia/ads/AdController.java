/*
 * Holds the remote-config policy for the interstitial and feed ads and loads those ads through the
 * com.xiaomi.ad.mediation classes. applyConfig replaces the whole state from one JSON text:
 * boolean switches, the click delay, several lists and the flow percentages, and it also sets
 * switches in AdSwitch and AdSettings. The type queries read their lists from that same JSON on
 * every call. Each show call first loads its default position id; if that load fails before the ad
 * shows, it loads the supply id. The static report helpers and the instance methods send outcomes
 * to EventTracker's shared instance and then to the caller's callback.
 */
package com.taltetia.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMBaseAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The ad policy of the com.xiaomi.ad.mediation path: switches and lists from the remote config, reports through EventTracker. */
public class AdController {
    /**
     * Nested holder, so INSTANCE is created the first time Holder is used.
     */
    public static final class Holder {
        public static final AdController INSTANCE = new AdController();
    }

    /**
     * The last parsed config. It is empty until applyConfig runs, so every query on it gives
     * false, 0 or an empty list.
     */
    private JSONObject cfg = new JSONObject();
    public boolean checkExpiry;
    public boolean useConfigPosId;
    public boolean needsReset;
    public boolean useConfigFlow;
    public boolean closeHidden;
    public int clickDelay;
    public List<Object> blockList = new ArrayList<>();
    public List<Object> whiteList = new ArrayList<>();
    public List<Object> cacheQueue = new ArrayList<>();
    public List<Object> fallbackCache = new ArrayList<>();
    public List<Object> queuedAds = new ArrayList<>();
    public List<Object> bidUnits = new ArrayList<>();
    public final AdConfigManager config = new AdConfigManager();

    public EventTracker reporter = EventTracker.Holder.instance;
    public EventTracker activeReporter;
    public MMBaseAd currentAd;
    public MMFullScreenInterstitialAd lastAd;
    public AdDialog feedDialog;
    public com.wc.widget.FloatingFeedView feedView;
    public long lastCloseTime;
    public int state;
    /**
     * Priority of the last handled load. finishLoad sets it and clearPendingAd resets it to 0,
     * which means none is pending.
     */
    public int pendingPriority;

    public void applyConfig(String json) {
        // Text that is not a JSON object resets the config to empty, which turns off every switch
        // below and empties every list.
        try {
            cfg = new JSONObject(json);
        } catch (Exception e) {
            cfg = new JSONObject();
        }
        checkExpiry = cfg.optBoolean("checkExpiry");
        useConfigPosId = cfg.optBoolean("useConfigPosId");
        needsReset = cfg.optBoolean("needsReset");
        useConfigFlow = cfg.optBoolean("useConfigFlow");
        closeHidden = cfg.optBoolean("closeHidden");
        // These two switches live in other shared objects, so applying a config changes them as
        // well.
        AdSwitch.closeEnabled = cfg.optBoolean("closeEnabled");
        AdSettings.getInstance().enabled = cfg.optBoolean("enabled");
        clickDelay = cfg.optInt("clickDelay");
        blockList = list("blockList");
        whiteList = list("whiteList");
        cacheQueue = list("cacheQueue");
        fallbackCache = list("fallbackCache");
        queuedAds = list("queuedAds");
        bidUnits = list("bidUnits");
        // A flow of {"key":"a","a":30,"b":70} gives configKey and currentKey "a" and a map of a→30
        // and b→70. The "key" entry itself is a string, so it stays out of the map.
        JSONObject flow = cfg.optJSONObject("flow");
        config.configKey = flow == null ? "" : flow.optString("key");
        config.currentKey = config.configKey;
        config.configMap.clear();
        // Only Integer values enter the map; values written as "30" or 30.5 are skipped.
        for (Iterator<String> it = flow == null ? null : flow.keys(); it != null && it.hasNext(); ) {
            String k = it.next();
            if (flow.opt(k) instanceof Integer) config.configMap.put(k, flow.optInt(k));
        }
    }

    /**
     * Returns a fresh list copied from the JSON array under key. A missing key or a value that is
     * not an array gives an empty list.
     */
    private List<Object> list(String key) {
        List<Object> list = new ArrayList<>();
        JSONArray a = cfg.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) list.add(a.opt(i));
        return list;
    }

    /**
     * Rebuilds the list on every call. Matching uses equals, so only entries parsed as Integer
     * match: 9 matches [9] but not ["9"].
     */
    private boolean has(String key, int type) {
        return list(key).contains(type);
    }

    public void showInterstitial(Activity activity, String posId, String supplyPosId, AdCallback callback) {
        // orSupply wraps the callback so that a failure of the default load starts the supply
        // load. The supply loader gets the plain callback, so a failure there reaches the caller.
        PrimaryLoadCallback primary = new PrimaryLoadCallback(this, posId, orSupply(callback, () -> {
            FallbackLoadCallback fallback = new FallbackLoadCallback(this, supplyPosId, callback, activity, "interstitial", false, 0);
            fallback.defaultPosId = supplyPosId;
            new MMAdFullScreenInterstitial(activity, supplyPosId).load(fallback);
        }), activity, "interstitial", false, 0);
        primary.defaultPosId = posId;
        new MMAdFullScreenInterstitial(activity, posId).load(primary);
    }

    public void showFeedAd(Activity activity, String posId, String supplyPosId, int layoutType, int layoutStyle, AdCallback callback) {
        // Follows the same default-then-supply scheme as showInterstitial, with the feed layout
        // passed to both loaders.
        FeedAdLoadListener loader = new FeedAdLoadListener(this, posId, orSupply(callback,
                () -> loadFeed(new FeedAdLoadListener(this, supplyPosId, callback, activity, "feed", 9, layoutType, layoutStyle))),
                activity, "feed", 9, layoutType, layoutStyle);
        loadFeed(loader);
    }

    private void loadFeed(FeedAdLoadListener loader) {
        // Default loads and supply loads both pass through here, so each listener records its own
        // id before loading.
        loader.defaultPositionId = loader.positionId;
        new MMAdFeed(loader.activity, loader.positionId).load(loader);
    }

    /** Hands a failure (3) before the ad shows to the supply load, everything else to the callback. */
    private static AdCallback orSupply(AdCallback callback, Runnable supply) {
        // A one-element array so the lambda can change the flag; it starts false.
        boolean[] settled = {false};
        return code -> {
            // Only the first 3 that arrives before any 1 starts the supply load, and that 3 is not
            // passed to the callback. A 3 that comes after a 1, or after the supply has already
            // started, goes to the callback.
            if (code == 3 && !settled[0]) {
                settled[0] = true;
                supply.run();
                return;
            }
            // A shown code (1) settles the wrapper, so a failure after the ad has shown does not
            // load the supply ad.
            settled[0] |= code == 1;
            if (callback != null) callback.result(code);
        };
    }

    public static void reportEvent(AdController controller, AdCallback callback, int code) {
        EventTracker.Holder.instance.record(null, "result", code);
        if (callback != null) callback.result(code);
    }

    public static void reportLoadFailure(AdController controller, AdCallback callback, int code, String errorCode) {
        // The load error is recorded before reportEvent records the result and calls back, so the
        // two events always come in that order.
        EventTracker.Holder.instance.record(null, "loadError", errorCode);
        reportEvent(controller, callback, code);
    }

    public void reportEvent(Activity activity, String posId, String bidId, String adUnitId, String extra, String tag, int action, String detail) {
        EventTracker.Holder.instance.record(activity, posId, bidId, adUnitId, extra, tag, action, detail);
    }

    public void notifyFailure(Activity activity, String posId, String extra, String tag, int action, String message) {
        // Failure reports carry no bid id and no ad unit id.
        reportEvent(activity, posId, null, null, extra, tag, action, message);
    }

    public static void reportBidData(AdController controller, Object adData) {
        EventTracker.Holder.instance.record(null, "bidData", adData);
    }

    public static void finishLoad(AdController controller, boolean handled, int priority, boolean defaultFallback, boolean tracking, int type) {
        // Only a handled load changes pendingPriority; the event is recorded either way.
        if (handled) controller.pendingPriority = priority;
        EventTracker.Holder.instance.record(null, "loaded", type, handled, priority, defaultFallback, tracking);
    }

    /** Whether a loaded video is checked: the caller's flag and the remote config's switch. */
    public boolean isAdEnabled(String placementId, int type, boolean flag) {
        // Both values must be true. Without a config, adEnabled is false, so the result is false.
        return flag && cfg.optBoolean("adEnabled");
    }

    public void initAd(Activity activity) {
        EventTracker.Holder.instance.record(activity, "initAd");
    }

    public void requestReward(Activity activity, String slotId, String name, String sourceId, String adSlotId,
                              String extra, int timeout) {
        EventTracker.Holder.instance.record(activity, "requestReward", slotId, name, sourceId, adSlotId, extra, timeout);
    }

    public boolean isBiddingEnabled() {
        return cfg.optBoolean("bidding");
    }

    /**
     * Each has-query reads its own type list from the config. For example, with
     * "bidReportTypes":[2], allowsBidding(2) is true and allowsBidding(3) is false.
     */
    public boolean allowsBidding(int type) {
        return has("bidReportTypes", type);
    }

    public boolean hasBidSlot(int type) {
        return has("bidTypes", type);
    }

    public boolean isBidReady(int type) {
        return has("bidShowTypes", type);
    }

    public boolean isTrackingEnabled(int type) {
        return has("trackTypes", type);
    }

    public boolean needsFallback(int type) {
        return has("fallbackTypes", type);
    }

    public boolean hasDefaultFallback(int type) {
        return has("defaultTypes", type);
    }

    /**
     * Reads the keepCloseTypes list.
     */
    public boolean isTypeAllowed(int type) {
        return has("keepCloseTypes", type);
    }

    /**
     * With list [3] and type 3, expected true gives true. Expected false instead asks that the
     * type be absent from the list.
     */
    public boolean checkCache(List<Object> list, int type, boolean expected) {
        return list.contains(type) == expected;
    }

    /** Records the bid; it wins when its price reaches the ad's weight. */
    public boolean tryBidding(Activity activity, int type, String posId, String bidId, String adUnitId, int weight, int price, boolean authorized) {
        // The authorized flag is only recorded and does not affect the result.
        EventTracker.Holder.instance.record(activity, "bid", type, posId, bidId, adUnitId, weight, price, authorized);
        // A price of -1, which AdInfoHelper returns when no price is found, never wins. With
        // weight 50, a price of 50 wins and a price of 49 loses.
        return price >= 0 && price >= weight;
    }

    public boolean showBid(Activity activity, int type, String posId, String bidId, String adUnitId, int weight, int price) {
        return tryBidding(activity, type, posId, bidId, adUnitId, weight, price, false);
    }

    public boolean isTimeoutPending(int priority) {
        // 0 stands for none, so a priority of 0 is never pending.
        return pendingPriority != 0 && pendingPriority == priority;
    }

    public void clearPendingAd() {
        pendingPriority = 0;
    }

    public void updateState(int state) {
        this.state = state;
    }

    public void handleClickDelay(Activity activity, int delay) {
        EventTracker.Holder.instance.record(activity, "clickDelay", delay);
    }

    /** Reports the click again once the delay has passed. */
    public void scheduleTimeout(Activity activity, String posId, String extra, String adUnitId, String bidId, String tag, long delay) {
        // Posts to the main looper, so the report runs on the UI thread after delay milliseconds
        // with action 4, AdCallback's click code. The activity stays referenced until the post
        // runs.
        new Handler(Looper.getMainLooper()).postDelayed(() -> reportEvent(activity, posId, bidId, adUnitId, extra, tag, 4, "delayed"), delay);
    }

    /** Keeps the feed window that is up (showing it again if it was hidden) and drops the new ad. */
    public void showCachedAd(Activity activity, String posId, AdCallback callback, String slotId, MMFeedAd ad) {
        // The new ad is destroyed first. feedDialog must already be set, because it is used here
        // without a null check.
        ad.onDestroy();
        if (!feedDialog.isShowing()) {
            // Shows the window at the stored posX and posY from the top-left of the decor view;
            // both are -1 when no drag was ever saved.
            feedDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, feedDialog.posX, feedDialog.posY);
        }
    }

    public void removeCurrentFeedView() {
        // Does nothing on a null dialog. It also drops the feed view, so a later show has to build
        // a new dialog.
        if (feedDialog != null) feedDialog.dismiss();
        feedDialog = null;
        feedView = null;
    }

    public void releaseOldAd() {
        // Destroys the ad before dropping the reference; a second call finds null and does
        // nothing.
        if (currentAd != null) currentAd.onDestroy();
        currentAd = null;
    }
}
