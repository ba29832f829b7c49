/*
 * Forwards each feed ad event (click, close, error, shown) unchanged to the listener given at
 * construction, so that listener can stand in for the SDK's.
 */
package com.taltetia.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** Hands a feed ad's events on to the wrapped listener. */
public class FeedAdCallbackWrapper implements MMFeedAd.FeedAdInteractionListener {
    /**
     * Must not be null, since every callback calls it without a check.
     */
    public final MMFeedAd.FeedAdInteractionListener listener;

    public FeedAdCallbackWrapper(MMFeedAd.FeedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void onAdClicked(MMFeedAd ad) {
        listener.onAdClicked(ad);
    }

    public void onAdClosed(MMFeedAd ad) {
        listener.onAdClosed(ad);
    }

    public void onAdError(MMFeedAd ad, MMAdError error) {
        listener.onAdError(ad, error);
    }

    public void onAdShown(MMFeedAd ad) {
        listener.onAdShown(ad);
    }
}
