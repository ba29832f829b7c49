/*
 * Receives the load result of the second full-screen video ad slot for an AdManager, and when
 * allowed shows the ad at once with an AltInteractionListener attached. A load error is reported
 * with code 3 and passed to the callback. On success, the ad's click extra is parsed into a source
 * id and an ad slot id, which stay in public fields for the interaction listener. If checkSwitch
 * is on and AdController enables type 2 for the placement, an ad that is not ready or should be
 * skipped goes to AdManager.fallback instead of being shown.
 */
package com.taltetia.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.adsdk.p.p.p.ut;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class VideoAdLoadListenerAlt extends BaseAdListener {
    public final AdManager manager;
    public final Activity activity;
    public final AdCallback callback;
    public boolean clicked = false;
    public boolean initialized = false;
    public boolean downloadStarted = false;
    public String adSlotId = "";
    public String clickExtra = "";
    public String sourceId = "";
    public boolean isReady = false;

    public VideoAdLoadListenerAlt(AdManager manager, Activity activity, AdCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        // A nonzero code is formatted by AdErrorFormatter, and code 0 reports the SDK message as
        // given.
        manager.reportEvent(activity, this.slotId, "", ut.oOoo00(new byte[0], new byte[0]), 3, code != 0 ? AdErrorFormatter.format(code, "") : message);
        if (callback != null) callback.result(3);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // The reference is stored even when null, so a failed load clears any earlier alternate
        // ad.
        manager.altFullScreenAd = ad;
        if (ad == null) {
            if (callback != null) {
                // The failure result is posted to the main handler, not called directly.
                manager.mainHandler.post(new ResultRunnable(callback, 3));
            }
            return;
        }

        // These steps must run in this order: the source id and slot id come from clickExtra, and
        // readiness comes from the source id.
        clickExtra = VideoAdInfoHelper.extractClickExtra(ad);
        sourceId = VideoAdInfoHelper.parseSourceId(clickExtra);
        adSlotId = VideoAdInfoHelper.parseAdSlotId(clickExtra);
        isReady = VideoAdInfoHelper.checkReady(sourceId);

        if (manager.checkSwitch) {
            boolean allowed = AdController.Holder.INSTANCE.isAdEnabled(
                    manager.placementId, 2, true);
            if (allowed && (!isReady || AdUtils.shouldSkip(activity, sourceId))) {
                AdManager.fallback(manager, callback, 3);
                return;
            }
        }

        // The listener is attached before showing so the show event is not missed.
        manager.altFullScreenAd.setFullScreenVideoAdInteractionListener(new AltInteractionListener(this));
        manager.altFullScreenAd.showFullScreenVideoAd(activity);
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }
}
