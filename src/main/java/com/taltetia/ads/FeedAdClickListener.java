package com.taltetia.ads;

import android.view.View;

import com.bytedance.adsdk.p.p.p.ut;

public class FeedAdClickListener implements View.OnClickListener {
    public final FeedAdLoadListener loader;

    public FeedAdClickListener(FeedAdLoadListener loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View view) {
        loader.controller.removeCurrentFeedView();
        loader.controller.releaseOldAd();
        AdController.reportEvent(loader.controller, loader.callback, 2);
        loader.controller.reportEvent(loader.activity, loader.positionId, loader.title, loader.adCode,
                ut.oOoo00(new byte[0], new byte[0]),
                loader.slotId, 2, "");
    }
}
