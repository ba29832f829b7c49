package com.taltetia.ads;

import android.os.SystemClock;

import com.bytedance.adsdk.p.p.p.ut;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedAdInteractionHandler implements MMFeedAd.FeedAdInteractionListener {
    public final FeedAdLoadListener loader;
    public final String dspInfo;
    public final int interactionType;

    public boolean clicked;
    public boolean shown;
    public boolean jumped;
    public boolean reported;

    public FeedAdInteractionHandler(FeedAdLoadListener loader, String dspInfo, int interactionType) {
        this.loader = loader;
        this.dspInfo = dspInfo;
        this.interactionType = interactionType;
        this.clicked = false;
        this.shown = false;
        this.jumped = false;
        this.reported = false;
    }

    @Override
    public void onAdClicked(MMFeedAd feedAd) {
        AdController.reportEvent(loader.controller, loader.callback, 4);
        if (!clicked) {
            clicked = true;
            loader.controller.reportEvent(loader.activity, loader.positionId,
                    AdErrorFormatter.newBuilder("").append(loader.adSource).toString(),
                    loader.adCode,
                    ut.oOoo00(new byte[0], new byte[0]),
                    loader.slotId, 4, loader.adCode);
            if (!reported && loader.controller.isBiddingEnabled()) {
                int clickDelay = loader.controller.clickDelay;
                if (clickDelay > 2000) {
                    reported = true;
                    loader.controller.handleClickDelay(loader.activity, clickDelay);
                }
            }
            if (!jumped && !loader.isCached && loader.controller.isBiddingEnabled()) {
                jumped = true;
                loader.controller.scheduleTimeout(loader.activity, loader.positionId,
                        ut.oOoo00(new byte[0], new byte[0]),
                        loader.adCode, loader.title, loader.slotId, 10000);
            }
            EventTracker.Holder.instance.track(loader.activity, 9, 4);
        }
        loader.controller.removeCurrentFeedView();
    }

    @Override
    public void onAdClosed(MMFeedAd feedAd) {
        AdController.reportEvent(loader.controller, loader.callback, 2);
        loader.controller.lastCloseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdError(MMFeedAd feedAd, MMAdError error) {
        AdController.reportEvent(loader.controller, loader.callback, 3);
        loader.controller.reportEvent(loader.activity, loader.positionId, loader.title, loader.adCode,
                ut.oOoo00(new byte[0], new byte[0]),
                loader.slotId, 3, AdErrorFormatter.formatError(error, ""));
    }

    @Override
    public void onAdShown(MMFeedAd feedAd) {
        if (!shown) {
            shown = true;
            AdController.reportEvent(loader.controller, loader.callback, 1);
            loader.controller.reportEvent(loader.activity, loader.positionId, loader.title, loader.adCode,
                    ut.oOoo00(new byte[0], new byte[0]),
                    loader.slotId, 1, dspInfo + ut.oOoo00(new byte[0], new byte[0])
                            + interactionType + ut.oOoo00(new byte[0], new byte[0])
                            + loader.isCached);
        }
    }
}
