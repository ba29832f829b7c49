/*
 * Converts dp to pixels using the context's display density, rounding through DensityConverter.
 */
package io.oblatec.internal.utils

import android.content.Context

internal object DpConverter {
    fun dpToPx(dp: Int, context: Context): Int =
        DensityConverter.densityPixelsToPixels(context.resources.displayMetrics.density, dp)
}
