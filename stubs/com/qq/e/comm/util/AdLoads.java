// Stand-in helper of the com.qq.e ad SDK stand-ins: answers a load on the main looper, an error when offline.
package com.qq.e.comm.util;

import android.content.Context;

import com.adstandin.AdOverlay;

public final class AdLoads {
    public interface Listener {
        void onADLoaded();

        void onNoAD(AdError error);
    }

    private AdLoads() {
    }

    public static void load(Context context, Listener listener) {
        boolean online = AdOverlay.isOnline(context);
        AdOverlay.post(() -> {
            if (online) {
                listener.onADLoaded();
            } else {
                listener.onNoAD(new AdError(1, "no network"));
            }
        });
    }
}
