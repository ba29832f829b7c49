package com.taltetia.ads;

public class AdSwitch {
    /** The remote config's ad switch, kept in AdSettings. */
    public static boolean isEnabled() {
        return AdSettings.getInstance().enabled;
    }
}
