/*
 * Reports reward video load results to a RewardVideoLoader. A success caches the entry ahead of
 * older ones for its position and finishes the request. A failure finishes it only when every
 * expected load has reported, none were expected, or the timeout has already fired.
 */
package com.taltetia.ads;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoAdCallback implements RewardVideoAdEntry.RewardVideoAdListener {

    public final AdLoader.RewardVideoLoader loader;

    public RewardVideoAdCallback(AdLoader.RewardVideoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(String posId, RewardVideoAdEntry entry) {
        ++loader.loadedCount;
        try {
            List<RewardVideoAdEntry> list = new ArrayList<>();
            list.add(entry);
            if (loader.adLoader.rewardVideoAds.containsKey(posId)) {
                list.addAll(loader.adLoader.rewardVideoAds.get(posId));
            }
            loader.adLoader.rewardVideoAds.put(posId, list);
        } catch (Throwable er) {
        }
        // Runs even if caching threw, because the catch above is empty. The loader's finished flag
        // keeps repeat calls from doing anything.
        loader.deliver();
    }

    @Override
    public void onError(int errorCode, String message) {
        ++loader.loadedCount;
        if (loader.loadedCount == loader.expectedCount || loader.expectedCount == 0 || loader.timedOut) loader.deliver();
    }
}
