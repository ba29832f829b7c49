// Stand-in for the com.xiaomi.ad.mediation SDK's ad config: the position id an ad was served for.
package com.xiaomi.ad.mediation;

public class MMAdConfig {
    public String adPositionId;
}
