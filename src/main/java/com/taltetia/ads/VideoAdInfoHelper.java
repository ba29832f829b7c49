package com.taltetia.ads;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Reads a full-screen video ad's extra info: the advertised app (source id) and the ad's slot id. */
public class VideoAdInfoHelper {
    public static String extractClickExtra(TTFullScreenVideoAd ad) {
        Map<String, Object> extra = ad.getMediaExtraInfo();
        return extra == null ? "" : new JSONObject(extra).toString();
    }

    public static String parseSourceId(String clickExtra) {
        return field(clickExtra, "source_id");
    }

    public static String parseAdSlotId(String clickExtra) {
        return field(clickExtra, "slot_id");
    }

    /** An ad is ready when it names its source. */
    public static boolean checkReady(String sourceId) {
        return !TextUtils.isEmpty(sourceId);
    }

    private static String field(String json, String name) {
        try {
            return new JSONObject(json).optString(name);
        } catch (JSONException e) {
            return "";
        }
    }
}
