// Stand-in for what the com.xiaomi.ad.mediation SDK's ads share: config, expiry, dsp name, weight, destroy.
package com.xiaomi.ad.mediation;

public class MMBaseAd {
    public final MMAdConfig config = new MMAdConfig();
    /** Tests set it to make the ad expired. */
    public boolean expired;

    public MMBaseAd(String posId) {
        config.adPositionId = posId;
    }

    public boolean isExpired() {
        return expired;
    }

    public MMAdConfig getConfig() {
        return config;
    }

    public String getDspName() {
        return "standin";
    }

    public String getWeight() {
        return "1";
    }

    /** Nothing to free in the stand-in. */
    public void onDestroy() {
    }
}
