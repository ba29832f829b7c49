// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTAdNative: loads a full-screen video through AdOverlay.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.adstandin.AdOverlay;

public class TTAdNative {
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Answers on the main looper with an ad for the slot's code id, or an error without a network. */
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (!AdOverlay.isOnline(context)) {
            AdOverlay.post(() -> listener.onError(-2, "network unavailable"));
            return;
        }
        AdOverlay.post(() -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.getCodeId())));
    }
}
