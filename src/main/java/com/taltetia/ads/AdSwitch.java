package com.taltetia.ads;

/** Global ad switches, set from the remote config by AdController.applyConfig. */
public class AdSwitch {
    public static boolean closeEnabled;

    /** The remote config's ad switch, kept in AdSettings. */
    public static boolean isEnabled() {
        return AdSettings.getInstance().enabled;
    }

    public static boolean isCloseEnabled() {
        return closeEnabled;
    }
}
