/*
 * Reports native unified load results to a NativeUnifiedLoader. A loaded entry is placed at the
 * front of its position's cached list, and the request ends immediately. Errors count toward
 * expectedCount and end the request only when it is reached, when it is zero, or after the
 * timeout.
 */
package com.taltetia.ads;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAdCallback implements NativeUnifiedAdEntry.NativeUnifiedAdListener {

    public final AdLoader.NativeUnifiedLoader loader;

    public NativeUnifiedAdCallback(AdLoader.NativeUnifiedLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(String posId, NativeUnifiedAdEntry entry) {
        ++loader.loadedCount;
        try {
            List<NativeUnifiedAdEntry> list = new ArrayList<>();
            list.add(entry);
            if (loader.adLoader.nativeUnifiedAds.containsKey(posId)) {
                list.addAll(loader.adLoader.nativeUnifiedAds.get(posId));
            }
            loader.adLoader.nativeUnifiedAds.put(posId, list);
        } catch (Throwable er) {
        }
        loader.deliver();
    }

    @Override
    public void onError(int errorCode, String message) {
        // For example, with expectedCount 2, the first error leaves loadedCount at 1 and waits.
        // The second brings it to 2 and calls deliver.
        ++loader.loadedCount;
        if (loader.loadedCount == loader.expectedCount || loader.expectedCount == 0 || loader.timedOut) loader.deliver();
    }
}
