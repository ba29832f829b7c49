package com.taltetia.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records the ad events that the ad code reports: each event is logged and kept in {@link #events}. */
public class EventTracker {
    public static final class Holder {
        public static final EventTracker instance = new EventTracker();
    }

    public final List<String> events = new CopyOnWriteArrayList<>();

    public void track(Context context, int adType, int action) {
        record(context, adType, action);
    }

    /** Records one event made of the given fields, in order. */
    public void record(Context context, Object... fields) {
        String event = TextUtils.join("|", fields);
        events.add(event);
        Log.i("EventTracker", event);
    }

    public void onAdLoaded() {
        record(null, "loaded");
    }

    public void updateAdInfo(String posId, String bidId, String adUnitId, int price, boolean bidWin) {
        record(null, "adInfo", posId, bidId, adUnitId, price, bidWin);
    }
}
