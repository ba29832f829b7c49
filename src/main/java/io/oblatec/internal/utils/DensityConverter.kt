/*
 * Rounds dp times density to the nearest pixel, and sets a pop-up window's layout type when the
 * window is non-null.
 */
package io.oblatec.internal.utils

import android.widget.PopupWindow

internal object DensityConverter {
    fun densityPixelsToPixels(scale: Float, dp: Int): Int = (dp * scale + 0.5f).toInt()

    fun setPopUpWindowLayoutType(popUp: PopupWindow?, layoutType: Int) {
        popUp?.windowLayoutType = layoutType
    }
}
