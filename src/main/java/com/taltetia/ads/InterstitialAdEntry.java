package com.taltetia.ads;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/** One ad of the com.qq.e SDK for a position; as the ad's SDK listener it hands the load's outcome to its listener. */
public class InterstitialAdEntry implements UnifiedInterstitialADListener {

    public interface InterstitialAdListener {
        void onAdLoaded(String posId, InterstitialAdEntry entry);

        void onError(int errorCode, String message);
    }

    public String posId;
    public InterstitialAdListener listener;
    public UnifiedInterstitialAD ad;
    public boolean fullScreen;

    @Override
    public void onADLoaded() {
        listener.onAdLoaded(posId, this);
    }

    @Override
    public void onNoAD(AdError error) {
        listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
