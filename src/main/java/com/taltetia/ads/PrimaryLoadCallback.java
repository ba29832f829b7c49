/*
 * Handles the load result of a full-screen interstitial for slot type 2 and shows the ad right
 * away, keeping it as the controller's current ad. It follows the same steps as the type 5 path,
 * with five differences. It notifies the optional reporter, and it clears the pending ad before
 * reading bid data. When direct extraction fails, it can read ids through a reflective call. It
 * destroys the previously held current ad, and it may reset the controller state. Null, expired or
 * failed loads are reported against the inherited defaultPosId rather than the requested id.
 */
package com.taltetia.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.adsdk.p.p.p.ut;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Objects;

import org.json.JSONObject;

public class PrimaryLoadCallback extends BaseInterstitialAdListener {
    public final AdController controller;
    public final AdCallback callback;
    public final Activity activity;
    /**
     * Overwritten on a successful load with the resolved position id.
     */
    public String posId;
    public final String adTag;
    public final boolean bidding;
    public final int priority;
    public String bidId;
    public String adUnitId;
    public int price = -1;
    public boolean clicked = false;
    public boolean shown = false;
    /**
     * Becomes true once any of the three ordered checks accepts this load, and is passed to
     * finishLoad.
     */
    public boolean handled;
    /**
     * Result of isBidAuthorized for the extracted unit id; false when no ad data was extracted.
     */
    public boolean isBidWin = false;
    /**
     * Kept on the object after load; null when extraction yields nothing, which sends control to
     * the reflective path.
     */
    public Object adData;

    public PrimaryLoadCallback(final AdController controller, final String posId, final AdCallback callback, final Activity activity, final String adTag, final boolean bidding, final int priority) {
        this.controller = controller;
        this.posId = posId;
        this.callback = callback;
        this.activity = activity;
        this.adTag = adTag;
        this.bidding = bidding;
        this.priority = priority;
        this.handled = false;
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(final MMAdError mmAdError) {
        AdController.reportLoadFailure(controller, callback, 3, mmAdError.externalErrorCode);
        // Failures here use defaultPosId, not the posId passed to the constructor.
        controller.notifyFailure(activity, defaultPosId, ut.oOoo00(new byte[]{}, new byte[]{}), adTag, 3, AdErrorFormatter.formatError(mmAdError, ""));
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(final MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        if (mmFullScreenInterstitialAd == null || (controller.checkExpiry && mmFullScreenInterstitialAd.isExpired())) {
            AdController.reportEvent(controller, callback, 3);
            controller.notifyFailure(activity, defaultPosId, ut.oOoo00(new byte[]{}, new byte[]{}), adTag, 3, ut.oOoo00(new byte[]{}, new byte[]{}));
            return;
        }
        // The reporter is optional, and every use in this method checks it for null first.
        if (controller.reporter != null) {
            controller.reporter.onAdLoaded();
        }
        // The pending ad is cleared before bid data is read, unlike the type 5 path, which clears
        // it after the bidding checks.
        controller.clearPendingAd();
        posId = defaultPosId;
        if (controller.useConfigPosId && mmFullScreenInterstitialAd.getConfig() != null) {
            posId = mmFullScreenInterstitialAd.getConfig().adPositionId;
        }
        adData = AdInfoHelper.extractData(mmFullScreenInterstitialAd);
        if (adData != null) {
            bidId = AdInfoHelper.extractBidId(adData);
            adUnitId = AdInfoHelper.extractAdUnitId(adData);
            price = AdInfoHelper.extractPrice(adData);
            isBidWin = AdConfigUtil.isBidAuthorized(activity, adUnitId);
            if (controller.isBiddingEnabled() && controller.allowsBidding(2)) {
                AdController.reportBidData(controller, adData);
            }
        } else {
            // Fall back to reading the ad info reflectively
            JSONObject jsonObject = null;
            // The reflective call runs only when ReflectInvoker reports it is available, and its
            // result is used only if it is a JSONObject. Otherwise bidId and adUnitId keep their
            // current values.
            if (ReflectInvoker.getInstance().isAvailable()) {
                Object result = ReflectInvoker.invoke(ReflectInvoker.getInstance().targetObject, AdInfoHelper.EXTRACT_METHOD_NAME, ut.oOoo00(new byte[]{}, new byte[]{}), new Class[]{MMFullScreenInterstitialAd.class}, new Object[]{mmFullScreenInterstitialAd});
                if (result instanceof JSONObject) {
                    jsonObject = (JSONObject) result;
                }
            }
            if (jsonObject != null) {
                // Only the ids are read here; price and isBidWin are not updated on this path.
                bidId = AdInfoHelper.extractBidId(jsonObject);
                adUnitId = AdInfoHelper.extractAdUnitId(jsonObject);
            }
        }
        // Same ordered checks as the type 5 path: bidding attempt, then cache queue, then block
        // and allow lists. Each runs only if handled is still false.
        if (controller.hasBidSlot(2)) {
            if (AdSettings.getInstance().enabled && controller.tryBidding(activity, 2, posId, bidId, adUnitId, ut.Ȩ(mmFullScreenInterstitialAd.getWeight()), price, isBidWin)) {
                handled = true;
            }
        }
        if (!handled && controller.isBiddingEnabled() && controller.checkCache(controller.cacheQueue, 2, true)) {
            handled = true;
        }
        if (!handled && controller.isBiddingEnabled()) {
            final AdFilterManager filterManager = AdFilterManager.Holder.INSTANCE;
            if (filterManager.isBlocked(controller.blockList, posId, 2) || filterManager.isAllowed(controller.whiteList, posId, 2)) {
                handled = true;
            }
        }
        // The old current ad is destroyed before it is replaced, so the controller holds at most
        // one current ad.
        if (controller.currentAd != null) {
            controller.currentAd.onDestroy();
        }
        controller.currentAd = mmFullScreenInterstitialAd;
        if (controller.reporter != null) {
            controller.reporter.updateAdInfo(posId, bidId, adUnitId, price, isBidWin);
        }
        // The state resets to 0 when a reset is needed and either bidding is off or the active
        // reporter equals this reporter. Objects.equals treats two nulls as equal, so that case
        // also resets.
        if (controller.needsReset) {
            if (!controller.isBiddingEnabled()) {
                controller.updateState(0);
            } else if (Objects.equals(controller.activeReporter, controller.reporter)) {
                controller.updateState(0);
            }
        }
        // The DSP key is the DSP name and the weight joined by a separator, and the listener
        // passes it to the shown report.
        final String dspKey = mmFullScreenInterstitialAd.getDspName() + ut.oOoo00(new byte[]{}, new byte[]{}) + mmFullScreenInterstitialAd.getWeight();
        final boolean bidShown = controller.isBidReady(2) && controller.showBid(activity, 2, posId, bidId, adUnitId, ut.Ȩ(mmFullScreenInterstitialAd.getWeight()), price);
        final boolean useBidDisplay = controller.isTrackingEnabled(2);
        // Both flags can be true only when showBid did not succeed, or was not called because no
        // bid was ready.
        final boolean fallbackFlag = !bidShown && controller.needsFallback(2);
        final boolean defaultFlag = !bidShown && controller.hasDefaultFallback(2);
        // The listener receives this callback as its owner, so it shares this object's fields.
        mmFullScreenInterstitialAd.setInteractionListener(new ListenerWrapper(new FullScreenAdListener(this, dspKey, useBidDisplay, fallbackFlag, defaultFlag)));
        AdController.finishLoad(controller, handled, priority, defaultFlag, useBidDisplay, 2);
        if (controller.checkCache(controller.fallbackCache, 2, true)) {
            AdInfoHelper.markUsed(mmFullScreenInterstitialAd, true);
        }
        // The ad is shown in the same callback that loaded it; there is no separate show step.
        mmFullScreenInterstitialAd.showAd(activity);
    }
}
