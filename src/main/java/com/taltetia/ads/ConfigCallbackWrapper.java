/*
 * Wraps a Gs.ConfigCallback for one config key. The caller gets an answer at once, and the raw
 * data then goes to a ConfigParseTask on the manager's executor to be stored.
 */
package com.taltetia.ads;

import android.text.TextUtils;

import com.android.support.sdk.Gs;

public class ConfigCallbackWrapper implements Gs.ConfigCallback {
    public final AdManager manager;
    public final Gs.ConfigCallback callback;
    public final String key;

    public ConfigCallbackWrapper(AdManager manager, Gs.ConfigCallback callback, String key) {
        this.manager = manager;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onResult(String data) {
        if (callback != null) {
            // Null or empty data falls back to the value configStore holds for the key.
            String result = TextUtils.isEmpty(data) ? manager.configStore.getConfig(key) : data;
            callback.onResult(result);
        }

        manager.executor.execute(new ConfigParseTask(this, data));
    }
}
