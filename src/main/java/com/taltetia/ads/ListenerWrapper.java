/*
 * Forwards every full-screen interstitial event (shown, clicked, closed, video complete, video
 * skipped, render failure) unchanged, with the same arguments, to the listener given at
 * construction.
 */
package com.taltetia.ads;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener;

/** Hands a full-screen interstitial's events on to the wrapped listener. */
public class ListenerWrapper implements FullScreenInterstitialAdInteractionListener {
    /**
     * Must not be null, since each callback calls it without a check.
     */
    public final FullScreenInterstitialAdInteractionListener listener;

    public ListenerWrapper(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void onAdShown(MMFullScreenInterstitialAd ad) {
        listener.onAdShown(ad);
    }

    public void onAdClicked(MMFullScreenInterstitialAd ad) {
        listener.onAdClicked(ad);
    }

    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        listener.onAdClosed(ad);
    }

    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
        listener.onAdVideoComplete(ad);
    }

    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
        listener.onAdVideoSkipped(ad);
    }

    /**
     * The SDK's error code and message pass through as given.
     */
    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message) {
        listener.onAdRenderFail(ad, code, message);
    }
}
