/*
 * Thin wrapper that sends debug, info and warning messages to the Android log under one tag,
 * attaching the throwable to warnings.
 */
package io.oblatec.internal.logging

import android.util.Log

internal object Logger {
    private const val TAG = "Oblatec"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun i(message: String) {
        Log.i(TAG, message)
    }

    fun w(throwable: Throwable, message: String) {
        Log.w(TAG, message, throwable)
    }
}
