package com.taltetia.ads;

import android.app.Activity;

/** The ad policy: its switches come from the remote config (off without one); it only records events. */
public class AdController {
    public static final class Holder {
        public static final AdController INSTANCE = new AdController();
    }

    /** Set from the remote config. */
    public volatile boolean adEnabled;

    public boolean isAdEnabled(String placementId, int type, boolean flag) {
        return flag && adEnabled;
    }

    public void initAd(Activity activity) {
        EventTracker.Holder.instance.record(activity, "initAd");
    }

    public void requestReward(Activity activity, String slotId, String name, String sourceId, String adSlotId,
                              String extra, int timeout) {
        EventTracker.Holder.instance.record(activity, "requestReward", slotId, name, sourceId, adSlotId, extra, timeout);
    }
}
