/*
 * Handles playback events for the full-screen video ad loaded by a VideoAdLoadListener, and uses
 * that listener's public fields as the state it shares with each ad. Shows, clicks and completions
 * are reported through the manager's reportEvent with codes 1, 4 and 5. The same codes, plus 2 on
 * close, go to the optional AdCallback. A click is handled once per ad. When AdSwitch is enabled,
 * that click also initialises AdController once and, if a source id was parsed, calls
 * requestReward once.
 */
package com.taltetia.ads;

import android.text.TextUtils;

import com.bytedance.adsdk.p.p.p.ut;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class InteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final VideoAdLoadListener outer;

    public InteractionListener(VideoAdLoadListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAdShow() {
        outer.manager.reportEvent(outer.activity, outer.slotId, outer.adSlotId,
                ut.oOoo00(new byte[0], new byte[0]), 1, outer.sourceId);
        if (outer.callback != null) outer.callback.result(1);
        // After the ad is shown, the adCache entries under both the parsed slot id and the source
        // id are dropped.
        outer.manager.adCache.remove(outer.adSlotId);
        outer.manager.adCache.remove(outer.sourceId);
    }

    @Override
    public void onAdVideoBarClick() {
        // This guard stops a repeated bar click from reporting or calling back a second time.
        if (outer.clicked) return;
        outer.clicked = true;
        outer.manager.reportEvent(outer.activity, outer.slotId, outer.adSlotId,
                ut.oOoo00(new byte[0], new byte[0]), 4, outer.clickExtra);
        if (outer.callback != null) outer.callback.result(4);

        if (AdSwitch.isEnabled()) {
            if (!outer.initialized) {
                outer.initialized = true;
                AdController.Holder.INSTANCE.initAd(outer.activity);
            }
            // The request is skipped when no source id was parsed, and the flag stops a second
            // request.
            if (!outer.downloadStarted && !TextUtils.isEmpty(outer.sourceId)) {
                outer.downloadStarted = true;
                AdController.Holder.INSTANCE.requestReward(outer.activity, outer.slotId,
                        ut.oOoo00(new byte[0], new byte[0]), outer.sourceId, outer.adSlotId,
                        ut.oOoo00(new byte[0], new byte[0]), 10000);
            }
        }
    }

    @Override
    public void onAdClose() {
        if (outer.callback != null) outer.callback.result(2);
        // The manager's reference is cleared after close, unlike AltInteractionListener, which
        // leaves altFullScreenAd set.
        outer.manager.fullScreenAd = null;
    }

    @Override
    public void onVideoComplete() {
        outer.manager.reportEvent(outer.activity, outer.slotId, outer.adSlotId,
                ut.oOoo00(new byte[0], new byte[0]), 5, "");
        if (outer.callback != null) outer.callback.result(5);
    }

    @Override
    public void onSkippedVideo() {
    }
}
