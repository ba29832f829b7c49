/*
 * Reports the results of one interstitial load to the InterstitialLoader that started it. A
 * success caches the entry and ends the request at once. A failure ends it only when every
 * expected load has reported, none was expected, or the timeout has fired.
 */
package com.taltetia.ads;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdCallback implements InterstitialAdEntry.InterstitialAdListener {

    public final AdLoader.InterstitialLoader loader;

    public InterstitialAdCallback(AdLoader.InterstitialLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(String posId, InterstitialAdEntry entry) {
        ++loader.loadedCount;
        try {
            // The new entry goes in front of any older ones, so deliver hands out the newest entry
            // first.
            List<InterstitialAdEntry> list = new ArrayList<>();
            list.add(entry);
            if (loader.adLoader.interstitialAds.containsKey(posId)) {
                list.addAll(loader.adLoader.interstitialAds.get(posId));
            }
            loader.adLoader.interstitialAds.put(posId, list);
        } catch (Throwable er) {
        }
        // Called on every success, so the first ad to arrive finishes the request.
        loader.deliver();
    }

    @Override
    public void onError(int errorCode, String message) {
        ++loader.loadedCount;
        if (loader.loadedCount == loader.expectedCount || loader.expectedCount == 0 || loader.timedOut) loader.deliver();
    }
}
