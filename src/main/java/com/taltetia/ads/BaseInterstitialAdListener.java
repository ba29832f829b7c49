package com.taltetia.ads;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;

/** A full-screen interstitial load listener of the com.xiaomi.ad.mediation SDK, with the position id it loads. */
public abstract class BaseInterstitialAdListener implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {
    public String defaultPosId;
}
