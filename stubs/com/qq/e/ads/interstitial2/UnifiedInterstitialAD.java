// Stand-in for the com.qq.e ad SDK's interstitial and full-screen ad: loads through AdOverlay.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdLoads;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAD() {
        AdLoads.load(activity, listener);
    }

    public void loadFullScreenAD() {
        AdLoads.load(activity, listener);
    }
}
