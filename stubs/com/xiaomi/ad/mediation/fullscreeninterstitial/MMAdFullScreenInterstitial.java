// Stand-in for the com.xiaomi.ad.mediation SDK's full-screen interstitial loader: loads through AdOverlay.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.adstandin.AdOverlay;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    private final Context context;
    private final String posId;

    public MMAdFullScreenInterstitial(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    /**
     * Unlike the SDK, requests nothing from a server: posts an ad, or error -1 when offline.
     */
    public void load(FullScreenInterstitialAdListener listener) {
        boolean online = AdOverlay.isOnline(context);
        AdOverlay.post(() -> {
            if (online) listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(posId));
            else listener.onFullScreenInterstitialAdLoadError(new MMAdError(-1, "no network"));
        });
    }
}
