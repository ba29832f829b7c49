package com.taltetia.ads;

import android.view.View;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** Hears that the feed ad's views are registered: nothing more is needed then. */
public class ViewRegisterListener implements MMFeedAd.RegisterListener {
    public void onRegistered(View container) {
    }
}
