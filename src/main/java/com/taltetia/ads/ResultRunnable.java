/*
 * Hands its one fixed result code to the AdCallback each time it runs.
 */
package com.taltetia.ads;

import com.android.gs.mi.AdCallback;

public class ResultRunnable implements Runnable {
    public final AdCallback callback;
    public final int code;

    public ResultRunnable(AdCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        callback.result(code);
    }
}
