package com.taltetia.ads;

import android.content.Context;
import android.content.pm.PackageManager;

public class AdUtils {
    /** An ad for an app that is already installed is skipped. */
    public static boolean shouldSkip(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
