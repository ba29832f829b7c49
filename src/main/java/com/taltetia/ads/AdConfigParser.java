package com.taltetia.ads;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads an ad config list: a JSON array of {"type": <int>, "posId": "<id>"}. */
public class AdConfigParser {

    public static class AdConfigItem {
        public final int type;
        public final String posId;

        public AdConfigItem(int type, String posId) {
            this.type = type;
            this.posId = posId;
        }
    }

    private final List<AdConfigItem> items = new ArrayList<>();

    /** key names the list inside a JSON object; "" means the config is the list itself. A config that can't be read gives no items. */
    public void parse(String config, String key) {
        items.clear();
        try {
            JSONArray array = key.isEmpty() ? new JSONArray(config) : new JSONObject(config).getJSONArray(key);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                items.add(new AdConfigItem(item.getInt("type"), item.getString("posId")));
            }
        } catch (JSONException e) {
            items.clear();
        }
    }

    /** The items in config order. */
    public List<AdConfigItem> getItems() {
        return items;
    }
}
