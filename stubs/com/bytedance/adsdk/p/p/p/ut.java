// Stand-in for the ad SDK's helper class com.bytedance.adsdk.p.p.p.ut: the members the ad code calls.
// oOoo00 stands for a hidden string that this build does not hold: it returns "" and decodes nothing.
package com.bytedance.adsdk.p.p.p;

import android.content.Context;

public class ut {
    /** Size in dp of the floating feed ad's image. */
    public static int oO0ooO00 = 80;

    public static String oOoo00(byte[] data, byte[] key) {
        return "";
    }

    /** dp to pixels. */
    public static int oooo0o(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** An ad's weight as a number, 0 when it is none. */
    public static int Ȩ(String weight) {
        try {
            return Integer.parseInt(weight.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
