/*
 * Reports express-ad load results to a NativeExpressLoader. Each loaded entry is cached under the
 * configured item's position id, newest first, and the request ends at once. Failures end the
 * request only when all expected loads are counted, when none were expected, or after the timeout.
 */
package com.taltetia.ads;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAdCallback implements NativeExpressAdEntry.NativeExpressAdListener {

    public final AdLoader.NativeExpressLoader loader;
    public final AdConfigParser.AdConfigItem item;

    public NativeExpressAdCallback(AdLoader.NativeExpressLoader loader, AdConfigParser.AdConfigItem item) {
        this.loader = loader;
        this.item = item;
    }

    @Override
    public void onAdLoaded(String posId, NativeExpressAdEntry entry) {
        // The id comes from the config item, not from the posId argument, so the entry lands under
        // the key that deliver looks up.
        String itemPosId = item.posId;
        ++loader.loadedCount;
        try {
            List<NativeExpressAdEntry> list = new ArrayList<>();
            list.add(entry);
            if (loader.adLoader.nativeExpressAds.containsKey(itemPosId)) {
                list.addAll(loader.adLoader.nativeExpressAds.get(itemPosId));
            }
            loader.adLoader.nativeExpressAds.put(itemPosId, list);
        } catch (Throwable er) {
        }
        // Any exception while caching is swallowed, so this call still runs and the request still
        // finishes.
        loader.deliver();
    }

    @Override
    public void onError(int errorCode, String message) {
        ++loader.loadedCount;
        if (loader.loadedCount == loader.expectedCount || loader.expectedCount == 0 || loader.timedOut) loader.deliver();
    }
}
