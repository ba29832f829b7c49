// Replacement for the remote config service com.android.support.sdk.Gs: answers a key from the app's assets file config.json.
package com.android.support.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Gs {
    public interface ConfigCallback {
        void onResult(String data);
    }

    /** Answers the config of the key (a JSON text) on the main looper, "" when the file holds none. */
    public static void getConfig(Context context, String key, ConfigCallback callback) {
        String data = "";
        try (InputStream in = context.getAssets().open("config.json")) {
            Object value = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).opt(key);
            if (value != null) data = value.toString();
        } catch (IOException | JSONException e) {
            Log.w("Gs", e);
        }
        String answer = data;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(answer));
    }
}
