package io.oblatec.internal.view

import android.content.Context
import android.widget.ProgressBar

/**
 * Horizontal progress bar whose [smoothProgress] animates to the new value.
 */
internal class SmoothProgressBar(context: Context) : ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal) {
    var smoothProgress: Int
        get() = progress
        set(value) = setProgress(value, true)
}
