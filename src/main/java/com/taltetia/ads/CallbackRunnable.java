/*
 * Holds a config result string so that Gs.ConfigCallback.onResult can run later, on whichever
 * thread executes this Runnable.
 */
package com.taltetia.ads;

import com.android.support.sdk.Gs;

public class CallbackRunnable implements Runnable {
    public final Gs.ConfigCallback callback;
    public final String result;

    public CallbackRunnable(Gs.ConfigCallback callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(result);
    }
}
