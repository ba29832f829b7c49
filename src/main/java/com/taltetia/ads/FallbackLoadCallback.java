/*
 * Handles the load result of a full-screen interstitial for slot type 5 and shows the ad as soon
 * as it loads. On success it resolves the position id and reads the bid id, unit id and price from
 * the ad. It then sets biddingWon using three checks in order: a bidding attempt, the cache queue,
 * and the block and allow lists. Next it stores the ad as the controller's last ad, works out the
 * display flags, installs a FallbackInteractionListener that reads and writes this object's public
 * fields, finishes the load with the controller and calls showAd. A null, expired or failed load
 * is reported as event 3, with a failure against the requested position id.
 */
package com.taltetia.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.adsdk.p.p.p.ut;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FallbackLoadCallback extends BaseInterstitialAdListener {
    public final AdController controller;
    public final AdCallback callback;
    public final Activity activity;
    /**
     * Starts as the requested id and is replaced by the resolved id on a successful load.
     */
    public String positionId;
    public final String adTag;
    public final boolean autoShow;
    public final String requestPosId;
    public String bidId;
    public String adUnitId;
    /**
     * -1 means no price was extracted.
     */
    public int price = -1;
    public boolean clicked = false;
    public boolean shown = false;
    public final int priority;
    public boolean timeoutScheduled = false;
    public boolean ecpmReported = false;
    /**
     * Result of isBidAuthorized for the extracted unit id; when true, the listener skips the click
     * timeout.
     */
    public boolean cachedAd = false;
    public boolean biddingWon = false;

    public FallbackLoadCallback(final AdController controller, final String requestPosId, final AdCallback callback, final Activity activity, final String adTag, final boolean autoShow, final int priority) {
        this.controller = controller;
        this.requestPosId = requestPosId;
        this.callback = callback;
        this.activity = activity;
        this.adTag = adTag;
        this.autoShow = autoShow;
        this.priority = priority;
        positionId = requestPosId;
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(final MMFullScreenInterstitialAd ad) {
        // isExpired is checked only when the controller enables expiry checks, and a null ad
        // short-circuits before that call.
        if (ad == null || (controller.checkExpiry && ad.isExpired())) {
            AdController.reportEvent(controller, callback, 3);
            controller.notifyFailure(activity, requestPosId, ut.oOoo00(new byte[]{}, new byte[]{}), adTag, 3, ut.oOoo00(new byte[]{}, new byte[]{}));
            return;
        }
        // Starts from the inherited defaultPosId and takes the config's position id only when that
        // option is on and a config exists.
        positionId = defaultPosId;
        if (controller.useConfigPosId && ad.getConfig() != null) {
            positionId = ad.getConfig().adPositionId;
        }
        // If extraction yields nothing, bidId, adUnitId and price keep their defaults (null, null,
        // -1) and are passed on unchanged.
        final Object adData = AdInfoHelper.extractData(ad);
        if (adData != null) {
            bidId = AdInfoHelper.extractBidId(adData);
            adUnitId = AdInfoHelper.extractAdUnitId(adData);
            this.price = AdInfoHelper.extractPrice(adData);
            cachedAd = AdConfigUtil.isBidAuthorized(activity, adUnitId);
            if (controller.isBiddingEnabled() && controller.allowsBidding(5)) {
                AdController.reportBidData(controller, adData);
            }
        }
        // Each later check runs only while biddingWon is still false, so the first check that
        // passes decides the result.
        if (controller.hasBidSlot(5)) {
            if (AdSettings.getInstance().enabled && controller.tryBidding(activity, 5, positionId, bidId, adUnitId, ut.Ȩ(ad.getWeight()), this.price, cachedAd)) {
                biddingWon = true;
            }
        }
        if (!biddingWon && controller.isBiddingEnabled() && controller.checkCache(controller.cacheQueue, 5, true)) {
            biddingWon = true;
        }
        if (!biddingWon && controller.isBiddingEnabled()) {
            final AdFilterManager filterManager = AdFilterManager.Holder.INSTANCE;
            if (filterManager.isBlocked(controller.blockList, positionId, 5) || filterManager.isAllowed(controller.whiteList, positionId, 5)) {
                biddingWon = true;
            }
        }
        // The previous pending ad is cleared before the new ad is stored as lastAd.
        controller.clearPendingAd();
        controller.lastAd = ad;
        final String dspKey = ad.getDspName() + ut.oOoo00(new byte[]{}, new byte[]{}) + ad.getWeight();
        // showBid runs only when isBidReady(5) is true, because && short-circuits.
        final boolean bidShown = controller.isBidReady(5) && controller.showBid(activity, 5, positionId, bidId, adUnitId, ut.Ȩ(ad.getWeight()), price);
        // Both flags can be true only when no bid was shown; if bidShown is true, both are false
        // whatever the controller returns.
        final boolean fallbackFlag = !bidShown && controller.needsFallback(5);
        final boolean defaultFlag = !bidShown && controller.hasDefaultFallback(5);
        final boolean useBidDisplay = controller.isTrackingEnabled(5);
        // The tracking setting is passed into the listener's bidWon slot, and the listener is
        // wrapped in ListenerWrapper before it is attached.
        ad.setInteractionListener(new ListenerWrapper(new FallbackInteractionListener(this, dspKey, useBidDisplay, fallbackFlag, defaultFlag)));
        // Controller state is updated before showAd is called.
        AdController.finishLoad(controller, biddingWon, priority, defaultFlag, useBidDisplay, 5);
        if (controller.checkCache(controller.fallbackCache, 5, true)) {
            AdInfoHelper.markUsed(ad, true);
        }
        ad.showAd(activity);
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(final MMAdError mmAdError) {
        // Uses the SDK's external error code, and reports against requestPosId because no position
        // id was resolved.
        AdController.reportLoadFailure(controller, callback, 3, mmAdError.externalErrorCode);
        controller.notifyFailure(activity, requestPosId, ut.oOoo00(new byte[]{}, new byte[]{}), adTag, 3, AdErrorFormatter.formatError(mmAdError, ""));
    }

}
