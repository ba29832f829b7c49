/*
 * Reward video outcome: onSuccess after completion, onFailed after a failure or an early close.
 */
package com.android.mi;

public interface MiAdCallback {
    void onSuccess();

    void onFailed();
}
