package com.android.gs.mi;

/** Hears an ad's result: 1 shown, 2 closed, 3 failed, 4 clicked, 5 video complete, 6 reward. */
public interface AdCallback {
    void result(int code);
}
