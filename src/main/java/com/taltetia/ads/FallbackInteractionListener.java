/*
 * Reacts to the display and user events of one loaded full-screen interstitial for the
 * FallbackLoadCallback that created it. Shown and click events are reported to the owner's
 * callback and to the controller, and they set flags on the owner so that each is reported at most
 * once per load. Close, render failure and video completion only forward event codes, and a close
 * also stamps the controller's close time. The three display flags are fixed at construction and
 * decide whether AdInfoHelper tracks the display.
 */
package com.taltetia.ads;

import android.os.SystemClock;

import com.bytedance.adsdk.p.p.p.ut;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FallbackInteractionListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    /**
     * DSP name and ad weight joined by the load callback; sent as the last argument of the shown
     * report.
     */
    public final String dspKey;
    /**
     * Receives the controller's tracking setting for slot type 5 as computed at load time, not a
     * bidding outcome.
     */
    public final boolean bidWon;
    public final boolean fallbackFlag;
    public final boolean defaultFlag;
    /**
     * The shown, clicked, ecpmReported and timeoutScheduled flags live on the owner, so they
     * persist across every callback for the same ad.
     */
    public final FallbackLoadCallback owner;

    public FallbackInteractionListener(final FallbackLoadCallback owner, final String dspKey, final boolean bidWon, final boolean fallbackFlag, final boolean defaultFlag) {
        this.owner = owner;
        this.dspKey = dspKey;
        this.bidWon = bidWon;
        this.fallbackFlag = fallbackFlag;
        this.defaultFlag = defaultFlag;
    }

    @Override
    public void onAdShown(final MMFullScreenInterstitialAd ad) {
        // Repeated shown callbacks from the SDK report only one impression.
        if (!owner.shown) {
            owner.shown = true;
            AdController.reportEvent(owner.controller, owner.callback, 1);
            owner.controller.reportEvent(owner.activity, owner.positionId, owner.bidId, owner.adUnitId, ut.oOoo00(new byte[]{}, new byte[]{}), owner.adTag, 1, dspKey);
            // Display tracking needs bidding on, the position not blocked for type 5, and at least
            // one of the three flags set.
            if (owner.controller.isBiddingEnabled() && !AdFilterManager.Holder.INSTANCE.isBlocked(owner.controller.blockList, owner.positionId, 5)) {
                if (bidWon || fallbackFlag || defaultFlag) {
                    AdInfoHelper.trackDisplay(ad, bidWon, fallbackFlag, defaultFlag);
                }
            }
            // The pending ad is cleared after display if this load won bidding, was auto-shown, or
            // a timeout is still pending for this priority.
            if (owner.controller.isBiddingEnabled() && (owner.biddingWon || owner.autoShow || owner.controller.isTimeoutPending(owner.priority))) {
                owner.controller.clearPendingAd();
            }
        }
    }

    @Override
    public void onAdVideoComplete(final MMFullScreenInterstitialAd ad) {
        // Completion is reported as two events, 5 then 6, in that order.
        AdController.reportEvent(owner.controller, owner.callback, 5);
        AdController.reportEvent(owner.controller, owner.callback, 6);
    }

    @Override
    public void onAdClosed(final MMFullScreenInterstitialAd ad) {
        AdController.reportEvent(owner.controller, owner.callback, 2);
        // The close time uses the elapsed-realtime clock, which counts time since boot and does
        // not shift with wall-clock changes.
        owner.controller.lastCloseTime = SystemClock.elapsedRealtime();
    }

    /**
     * A skip reports nothing.
     */
    @Override
    public void onAdVideoSkipped(final MMFullScreenInterstitialAd ad) {
    }

    @Override
    public void onAdRenderFail(final MMFullScreenInterstitialAd ad, final int n, final String s) {
        AdController.reportEvent(owner.controller, owner.callback, 3);
        // The failure detail is the numeric error code and the message joined by a separator
        // string.
        owner.controller.notifyFailure(owner.activity, owner.positionId, ut.oOoo00(new byte[]{}, new byte[]{}), owner.adTag, 3, n + ut.oOoo00(new byte[]{}, new byte[]{}) + s);
    }

    @Override
    public void onAdClicked(final MMFullScreenInterstitialAd ad) {
        // Event 4 is forwarded on every click, but the controller report and the steps below run
        // only on the first click.
        AdController.reportEvent(owner.controller, owner.callback, 4);
        if (!owner.clicked) {
            owner.clicked = true;
            owner.controller.reportEvent(owner.activity, owner.positionId, owner.bidId, owner.adUnitId, ut.oOoo00(new byte[]{}, new byte[]{}), owner.adTag, 4, owner.adUnitId);
            // Runs once per load, and only when the delay exceeds 2000 ms: for example, 2500
            // triggers it and 2000 does not.
            if (!owner.ecpmReported && owner.controller.isBiddingEnabled() && owner.controller.clickDelay > 2000) {
                owner.ecpmReported = true;
                owner.controller.handleClickDelay(owner.activity, owner.controller.clickDelay);
            }
            // The 10000 ms timeout is scheduled once, and is skipped when the ad unit was
            // bid-authorized at load (cachedAd).
            if (!owner.timeoutScheduled && !owner.cachedAd && owner.controller.isBiddingEnabled()) {
                owner.timeoutScheduled = true;
                owner.controller.scheduleTimeout(owner.activity, owner.positionId, ut.oOoo00(new byte[]{}, new byte[]{}), owner.adUnitId, owner.bidId, owner.adTag, 10000);
            }
            // When the queued-ads check for type 5 passes, the controller's last ad is released.
            if (owner.controller.isBiddingEnabled() && owner.controller.checkCache(owner.controller.queuedAds, 5, true)) {
                AdInfoHelper.releaseAd(owner.controller.lastAd);
            }
        }
    }
}
