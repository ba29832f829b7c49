/*
 * Turns a shown interstitial's SDK events into result codes for the owner's AdCallback (1 shown, 2
 * closed, 3 failed, 4 clicked, 5 and 6 on video complete) and into reports through the owner's
 * controller. It reads and sets per-load state on the PrimaryLoadCallback owner. The owner's shown
 * and clicked flags keep the show report and the click reports to one each, even if the SDK
 * repeats an event. The bidding branches run only while the controller has bidding enabled.
 */
package com.taltetia.ads;

import android.os.SystemClock;

import com.bytedance.adsdk.p.p.p.ut;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/** PrimaryLoadCallback's twin of FallbackInteractionListener: reports the shown ad's events (type 2). */
public class FullScreenAdListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    public final String dspKey;
    public final boolean bidWon;
    public final boolean fallbackFlag;
    public final boolean defaultFlag;
    public final PrimaryLoadCallback owner;
    /**
     * Set once the click-delay step has run, so this listener never runs it twice.
     */
    public boolean ecpmReported;
    public boolean timeoutScheduled;

    public FullScreenAdListener(final PrimaryLoadCallback owner, final String dspKey, final boolean bidWon, final boolean fallbackFlag, final boolean defaultFlag) {
        this.owner = owner;
        this.dspKey = dspKey;
        this.bidWon = bidWon;
        this.fallbackFlag = fallbackFlag;
        this.defaultFlag = defaultFlag;
    }

    @Override
    public void onAdShown(final MMFullScreenInterstitialAd ad) {
        // Because shown lives on the owner, a second shown event, even one from another listener
        // of the same owner, reports nothing more.
        if (!owner.shown) {
            owner.shown = true;
            AdController.reportEvent(owner.controller, owner.callback, 1);
            owner.controller.reportEvent(owner.activity, owner.posId, owner.bidId, owner.adUnitId, ut.oOoo00(new byte[]{}, new byte[]{}), owner.adTag, 1, dspKey);
            // Display info is tracked only when the position is not blocked for type 2 and the ad
            // came from a bid win, a fallback or a default.
            if (owner.controller.isBiddingEnabled() && !AdFilterManager.Holder.INSTANCE.isBlocked(owner.controller.blockList, owner.posId, 2)) {
                if (bidWon || fallbackFlag || defaultFlag) {
                    AdInfoHelper.trackDisplay(ad, bidWon, fallbackFlag, defaultFlag);
                }
            }
            if (owner.controller.isBiddingEnabled() && (owner.handled || owner.bidding || owner.controller.isTimeoutPending(owner.priority))) {
                owner.controller.clearPendingAd();
            }
        }
    }

    @Override
    public void onAdVideoComplete(final MMFullScreenInterstitialAd ad) {
        AdController.reportEvent(owner.controller, owner.callback, 5);
        // A completed video reports 5 and then 6, in that order.
        AdController.reportEvent(owner.controller, owner.callback, 6);
    }

    @Override
    public void onAdClosed(final MMFullScreenInterstitialAd ad) {
        AdController.reportEvent(owner.controller, owner.callback, 2);
        // Close time is kept on the elapsed-realtime clock, which wall-clock changes do not move.
        owner.controller.lastCloseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdVideoSkipped(final MMFullScreenInterstitialAd ad) {
    }

    @Override
    public void onAdRenderFail(final MMFullScreenInterstitialAd ad, final int n, final String s) {
        AdController.reportEvent(owner.controller, owner.callback, 3);
        // The failure detail joins the SDK's error code and message.
        owner.controller.notifyFailure(owner.activity, owner.posId, ut.oOoo00(new byte[]{}, new byte[]{}), owner.adTag, 3, n + ut.oOoo00(new byte[]{}, new byte[]{}) + s);
    }

    @Override
    public void onAdClicked(final MMFullScreenInterstitialAd ad) {
        // Code 4 reaches the callback on every click, but the reports below run only on the
        // owner's first click.
        AdController.reportEvent(owner.controller, owner.callback, 4);
        if (!owner.clicked) {
            owner.clicked = true;
            owner.controller.reportEvent(owner.activity, owner.posId, owner.bidId, owner.adUnitId, ut.oOoo00(new byte[]{}, new byte[]{}), owner.adTag, 4, owner.adUnitId);
            // Runs only when clickDelay is above 2000: 2500 runs it, and 2000 does not.
            if (!ecpmReported && owner.controller.isBiddingEnabled() && owner.controller.clickDelay > 2000) {
                ecpmReported = true;
                owner.controller.handleClickDelay(owner.activity, owner.controller.clickDelay);
            }
            if (!timeoutScheduled && !owner.isBidWin && owner.controller.isBiddingEnabled()) {
                timeoutScheduled = true;
                owner.controller.scheduleTimeout(owner.activity, owner.posId, ut.oOoo00(new byte[]{}, new byte[]{}), owner.adUnitId, owner.bidId, owner.adTag, 10000);
            }
            if (owner.controller.isBiddingEnabled() && owner.controller.checkCache(owner.controller.queuedAds, 2, true)) {
                AdInfoHelper.releaseAd(owner.controller.currentAd);
            }
        }
    }
}
