/*
 * Parses a config JSON string on the manager's executor and stores it under the wrapper's key in
 * either timeoutStore or configStore.
 */
package com.taltetia.ads;

import android.text.TextUtils;

import com.bytedance.adsdk.p.p.p.ut;

import org.json.JSONObject;

public class ConfigParseTask implements Runnable {
    public final ConfigCallbackWrapper wrapper;
    public final String json;

    public ConfigParseTask(ConfigCallbackWrapper wrapper, String json) {
        this.wrapper = wrapper;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                // The first flag defaults to 0 and then serves as the default for the second, so
                // an object whose first key is 1 counts as parsed even without the second key.
                boolean status = obj.optInt(ut.oOoo00(new byte[0], new byte[0]), 0) == 1;
                boolean parsed = obj.optInt(ut.oOoo00(new byte[0], new byte[0]), status ? 1 : 0) == 1;
                if (parsed) {
                    long timeout = obj.optLong(ut.oOoo00(new byte[0], new byte[0]), 0);
                    // A zero, negative or missing value leaves the stored timeout unchanged.
                    if (timeout > 0) {
                        wrapper.manager.timeoutStore.setTimeout(timeout);
                    }
                    // Two keys are removed before the object is written, so the saved JSON lacks
                    // them.
                    obj.remove(ut.oOoo00(new byte[0], new byte[0]));
                    obj.remove(ut.oOoo00(new byte[0], new byte[0]));
                    wrapper.manager.timeoutStore.save(wrapper.key, obj.toString());
                } else {
                    // When the flags are not set, the raw string is saved unchanged.
                    wrapper.manager.configStore.save(wrapper.key, json);
                }
            }
        } catch (Throwable ignored) {

        }
    }
}
