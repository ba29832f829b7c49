package com.taltetia.ads;

import android.content.Context;
import android.text.TextUtils;

public class AdConfigUtil {
    /** Whether the remote config authorizes the ad unit ("bidUnits"). */
    public static boolean isBidAuthorized(Context context, String adUnitId) {
        return !TextUtils.isEmpty(adUnitId) && AdController.Holder.INSTANCE.bidUnits.contains(adUnitId);
    }
}
