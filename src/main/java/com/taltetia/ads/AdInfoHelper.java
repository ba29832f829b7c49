/*
 * Reads an ad's bid info through ReflectInvoker by calling a no-argument method named by
 * EXTRACT_METHOD_NAME. The result is kept only when it is a JSONObject. The extract methods then
 * read bidId, adUnitId and price from it; price defaults to -1, which tryBidding treats as a loss.
 * The track, mark and release methods only record events and never call the ad.
 */
package com.taltetia.ads;

import com.bytedance.adsdk.p.p.p.ut;

import org.json.JSONObject;

/** Reads an ad's bid info (a JSONObject the SDK hands out by a hidden method) and reports its use. */
public class AdInfoHelper {
    public static final String EXTRACT_METHOD_NAME = ut.oOoo00(new byte[]{}, new byte[]{});

    public static Object extractData(Object ad) {
        Object data = ReflectInvoker.invoke(ad, EXTRACT_METHOD_NAME, null, new Class[0], new Object[0]);
        // Any other result, null included, becomes null. The extract methods cast without
        // checking, so pass them only non-null results.
        return data instanceof JSONObject ? data : null;
    }

    public static String extractBidId(Object data) {
        return ((JSONObject) data).optString("bidId");
    }

    public static String extractAdUnitId(Object data) {
        return ((JSONObject) data).optString("adUnitId");
    }

    public static int extractPrice(Object data) {
        return ((JSONObject) data).optInt("price", -1);
    }

    public static void trackDisplay(Object ad, boolean bidWon, boolean fallback, boolean dflt) {
        EventTracker.Holder.instance.record(null, "display", bidWon, fallback, dflt);
    }

    public static void markUsed(Object ad, boolean used) {
        EventTracker.Holder.instance.record(null, "used", used);
    }

    public static void releaseAd(Object ad) {
        EventTracker.Holder.instance.record(null, "release");
    }
}
