/*
 * Reports splash load results to a SplashLoader. A fetched splash entry is cached first in its
 * position's list and the request ends at once. Errors end the request only when all expected
 * loads are counted, when none were expected, or after the timeout.
 */
package com.taltetia.ads;

import java.util.ArrayList;
import java.util.List;

public class SplashAdCallback implements SplashAdEntry.SplashAdListener {

    public final AdLoader.SplashLoader loader;

    public SplashAdCallback(AdLoader.SplashLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(String posId, SplashAdEntry entry) {
        ++loader.loadedCount;
        try {
            List<SplashAdEntry> list = new ArrayList<>();
            list.add(entry);
            // Older cached splash entries for this position are appended after the new one, not
            // replaced.
            if (loader.adLoader.splashAds.containsKey(posId)) {
                list.addAll(loader.adLoader.splashAds.get(posId));
            }
            loader.adLoader.splashAds.put(posId, list);
        } catch (Throwable er) {
        }
        loader.deliver();
    }

    @Override
    public void onError(int errorCode, String message) {
        ++loader.loadedCount;
        if (loader.loadedCount == loader.expectedCount || loader.expectedCount == 0 || loader.timedOut) loader.deliver();
    }
}
