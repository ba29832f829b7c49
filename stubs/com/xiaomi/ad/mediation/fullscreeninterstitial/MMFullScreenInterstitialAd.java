// Stand-in for the com.xiaomi.ad.mediation SDK's full-screen interstitial ad: shows AdOverlay's plain video ad.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.adstandin.AdOverlay;
import com.xiaomi.ad.mediation.MMBaseAd;

public class MMFullScreenInterstitialAd extends MMBaseAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }

    private FullScreenInterstitialAdInteractionListener listener;

    public MMFullScreenInterstitialAd(String posId) {
        super(posId);
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            listener.onAdRenderFail(this, -1, "no content view");
            return;
        }
        AdOverlay.show(content, true, new AdOverlay.Listener() {
            public void onShow() {
                listener.onAdShown(MMFullScreenInterstitialAd.this);
            }

            public void onClick() {
                listener.onAdClicked(MMFullScreenInterstitialAd.this);
            }

            public void onClose() {
                listener.onAdClosed(MMFullScreenInterstitialAd.this);
            }

            public void onComplete() {
                listener.onAdVideoComplete(MMFullScreenInterstitialAd.this);
            }
        });
    }
}
