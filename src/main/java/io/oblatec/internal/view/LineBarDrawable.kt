/*
 * Draws a row of white bars centred in the drawable's bounds. Each bar's height follows the sine
 * of a shared phase plus the bar's index. step moves the phase by speed and requests a redraw, so
 * the animation runs only as fast as step is called.
 */
package io.oblatec.internal.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.math.abs
import kotlin.math.sin

/**
 * Audio visualizer: [lines] vertical bars, [width] wide and [space] apart, up to [length] long (dp),
 * whose lengths move by [speed] on each step.
 */
internal class LineBarDrawable(private val density: Float) : Drawable() {
    var lines = 5
    var speed = 1f
    var length = 24
    var space = 6
    var width = 6
    /**
     * Changed only through step; it keeps accumulating and is never wrapped.
     */
    var phase = 0f
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    fun step() {
        phase += speed
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val barWidth = width * density
        val step = barWidth + space * density
        // Only the gaps between bars count, so one trailing gap is subtracted. At density 1, 5
        // bars of 6 dp with 6 dp gaps span 5 * 12 - 6 = 54 px, starting 27 px left of centre.
        var left = bounds.exactCenterX() - (lines * step - space * density) / 2
        for (i in 0 until lines) {
            // The factor keeps each bar between 30% and 100% of length. At phase 0, bar 0 has sin
            // 0, so its half-height is 0.3 * 24 / 2 = 3.6 px at density 1. Adding i offsets
            // neighbouring bars so they move out of step.
            val half = length * density * (0.3f + 0.7f * abs(sin(phase + i))) / 2
            canvas.drawRect(left, bounds.exactCenterY() - half, left + barWidth, bounds.exactCenterY() + half, paint)
            left += step
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reported translucent because only the bars are painted and the rest of the bounds stays
     * see-through.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
