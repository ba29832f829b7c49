// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTFullScreenVideoAd: a loaded full-screen video, shown as AdOverlay's plain ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.adstandin.AdOverlay;

import java.util.Collections;
import java.util.Map;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final Map<String, Object> extra;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        extra = Collections.singletonMap("slot_id", codeId);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extra;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub has no skip control, so it never calls onSkippedVideo, unlike the SDK's player,
     * which reports a skip.
     */
    public void showFullScreenVideoAd(Activity activity) {
        AdOverlay.show(activity.findViewById(android.R.id.content), true, new AdOverlay.Listener() {
            public void onShow() {
                listener.onAdShow();
            }

            public void onClick() {
                listener.onAdVideoBarClick();
            }

            public void onClose() {
                listener.onAdClose();
            }

            public void onComplete() {
                listener.onVideoComplete();
            }
        });
    }
}
