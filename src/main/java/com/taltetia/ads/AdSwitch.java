package com.taltetia.ads;

/** Global ad switches, set from the remote config by AdController.applyConfig. */
public class AdSwitch {
    public static boolean closeEnabled;

    public static boolean isCloseEnabled() {
        return closeEnabled;
    }
}
