package com.taltetia.ads;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/** One ad of the com.qq.e SDK for a position; as the ad's SDK listener it hands the load's outcome to its listener. */
public class SplashAdEntry implements SplashADListener {

    public interface SplashAdListener {
        void onAdLoaded(String posId, SplashAdEntry entry);

        void onError(int errorCode, String message);
    }

    public String posId;
    public SplashAdListener listener;
    public SplashAD ad;

    @Override
    public void onADLoaded() {
        listener.onAdLoaded(posId, this);
    }

    @Override
    public void onNoAD(AdError error) {
        listener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADDismissed() {
    }
}
