/*
 * Assembles a fixed-size banner ad and then advances its countdown bar on each timer tick.
 * buildBanner checks that the position is a banner position and loads the ad into webView. It then
 * stacks the ad mark, the web view, a top-end action box and a thin progress bar inside this
 * frame, and returns the frame. timerTick converts whole seconds into progress on the bar that
 * buildBanner stored. Until buildBanner has run, the bar is null and ticks only reach the
 * superclass and the web view.
 */
package io.oblatec.internal.banner

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import io.oblatec.internal.model.Ad
import io.oblatec.internal.player.PlayerErrorData
import io.oblatec.internal.utils.DensityConverter
import io.oblatec.internal.utils.DpConverter
import io.oblatec.internal.view.SmoothProgressBar
import io.oblatec.sdk.AdPosition
import io.oblatec.sdk.AdUnit
import io.oblatec.sdk.AdWebView
import io.oblatec.sdk.R

/**
 * Banner type ad view.
 */
@SuppressLint("ViewConstructor")
internal class BannerView @JvmOverloads constructor(
    context: Activity,
    attrs: AttributeSet? = null
) : AdViewContainer(context, attrs) {

    /**
     * Passed to setAudioOnlySize as length 24, space 6 and width 6, which shapes the web view's
     * audio-only visualizer bars.
     */
    private val visualizerSize = AudioOnlyVisualizerSize(24, 6, 6)
    /**
     * Starts at -1 so that the first tick with any non-negative second counts as a change and
     * updates the bar.
     */
    private var lastTick = -1
    private var timerProgressBar: SmoothProgressBar? = null

    fun buildBanner(
        ad: Ad,
        listener: AdWebView.Listener?,
        bannerAdType: AdUnit.PlacementType,
        visibilityFlag: Boolean,
        onPageLoaded: () -> Unit
    ): FrameLayout? {
        // Throws IllegalArgumentException before any view is touched, which also makes the later
        // cast of data.pos to BannerPosition succeed.
        require(data.pos is AdPosition.BannerPosition) { "BannerView can be used only for BannerPosition" }
        background = ColorDrawable(Color.TRANSPARENT)
        systemUiVisibility = data.windowFlags
        visibility = if (getAdViewVisibility(bannerAdType, visibilityFlag)) VISIBLE else GONE
        // An ad without a mime type is reported through finishWithError with FORMAT_ERROR. The
        // method then returns null and adds no child views.
        if (ad.mimeType != null) {
            webView.run {
                showAd(
                    ad,
                    MIN_BANNER_WIDTH,
                    MIN_BANNER_HEIGHT,
                    bannerAdType,
                    onPageFinished = onPageLoaded
                )
                this.listener = listener
                audioOnlyVisualizer.lines = 7
                setAudioOnlySize(visualizerSize)
                audioOnlyVisualizer.speed = 1.3f
                layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
        } else {
            finishWithError(PlayerErrorData(FORMAT_ERROR))
            return null
        }

        layoutDirection = View.LAYOUT_DIRECTION_LTR
        // The ad mark is a square of AD_MARK_LAYOUT_SIZE dp on each side, converted with the same
        // scale as the other dp values.
        val adMarkWidth = DensityConverter.densityPixelsToPixels(densityPixelsToPixelScale, AD_MARK_LAYOUT_SIZE)
        val adMarkHeight = DensityConverter.densityPixelsToPixels(densityPixelsToPixelScale, AD_MARK_LAYOUT_SIZE)
        addViewWithParams(
            adMarkView,
            FrameLayout.LayoutParams(
                adMarkWidth,
                adMarkHeight,
                Gravity.BOTTOM or Gravity.END
            ).apply {
                // Lifts the ad mark DEFAULT_SPACE (2 dp) above the bottom edge, at the bottom-end
                // corner.
                setMargins(0, 0, 0, DensityConverter.densityPixelsToPixels(densityPixelsToPixelScale, DEFAULT_SPACE))
            },
            false
        )

        val backgroundParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        addView(webView, backgroundParams)

        val cornerRadius = DensityConverter.densityPixelsToPixels(densityPixelsToPixelScale, OBLATEC_CORNER_RADIUS).toFloat()
        val transparentBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.BLACK)
            alpha = LINEBAR_CORNER_TRANSPARENCY
            // GradientDrawable reads radii as x/y pairs for top-left, top-right, bottom-right and
            // bottom-left. Only the left corners are rounded, because the box is anchored to the
            // end edge under LTR.
            cornerRadii = floatArrayOf(
                cornerRadius,
                cornerRadius,
                0f,
                0f,
                0f,
                0f,
                cornerRadius,
                cornerRadius
            )
        }

        // The LayoutTransition animates children as they are added to the horizontal box.
        val actionBox = LinearLayout(webView.context).apply {
            layoutTransition = LayoutTransition()
            orientation = LinearLayout.HORIZONTAL
            background = transparentBackground
        }

        val sectionBgDrawable = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
        }

        val lineBarViewParams = LinearLayout.LayoutParams(
            DensityConverter.densityPixelsToPixels(densityPixelsToPixelScale, ACTION_BUTTON_SIZE),
            DensityConverter.densityPixelsToPixels(densityPixelsToPixelScale, ACTION_BUTTON_SIZE)
        )

        val actionButton = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
        }

        applyBackground(sectionBgDrawable)

        // The line-bar visualizer goes in only when the ad enables it, so the action button is
        // then the box's only child from this method.
        if (ad.visualiserEnabled) {
            actionBox.addView(lineBarVisualizer, lineBarViewParams)
        }
        // Added after the visualizer, so in this horizontal LTR box the button sits to the
        // visualizer's right.
        addActionButton(actionBox, data.actionType, data.actionButtonDelayMillis, actionButton)
        addView(
            actionBox,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END or Gravity.TOP
            ).apply {
                setMargins(0, DensityConverter.densityPixelsToPixels(densityPixelsToPixelScale, DEFAULT_SPACE), 0, 0)
            }
        )
        // The banner's own size is 320 by 50 dp in pixels, and it is applied as layout params at
        // the end of the method.
        val bannerWidth = DpConverter.dpToPx(MIN_BANNER_WIDTH, context)
        val bannerHeight = DpConverter.dpToPx(MIN_BANNER_HEIGHT, context)
        val progressBar = getProgressBar()
        timerProgressBar = progressBar
        // The progress bar sits on the edge facing away from the screen edge the banner is anchored to
        val progressParams = when (data.pos as AdPosition.BannerPosition) {
            AdPosition.BannerPosition.TopCenter -> FrameLayout.LayoutParams(
                DensityConverter.densityPixelsToPixels(densityPixelsToPixelScale, MIN_BANNER_WIDTH),
                DensityConverter.densityPixelsToPixels(densityPixelsToPixelScale, BANNER_PROGRESS_SIZE),
                Gravity.BOTTOM
            )

            AdPosition.BannerPosition.BottomCenter -> FrameLayout.LayoutParams(
                DensityConverter.densityPixelsToPixels(densityPixelsToPixelScale, MIN_BANNER_WIDTH),
                DensityConverter.densityPixelsToPixels(densityPixelsToPixelScale, BANNER_PROGRESS_SIZE),
                Gravity.TOP
            )
        }

        addView(progressBar, progressParams)
        // Replaces any earlier layout params so that the banner is centered horizontally at the
        // top of its parent frame.
        layoutParams = FrameLayout.LayoutParams(bannerWidth, bannerHeight, Gravity.TOP or Gravity.CENTER_HORIZONTAL)

        return this
    }

    /**
     * Builds a progress bar from the linear progress drawable. For a layer drawable, layer 0 is
     * treated as the track and made translucent, and layer 1 is tinted with data.color.
     */
    internal fun getProgressBar(): SmoothProgressBar = SmoothProgressBar(context).apply {
        progressDrawable = ContextCompat.getDrawable(
            context,
            R.drawable.linear_progress_bar_drawable
        )
        val horizontalProgressDrawable = progressDrawable as? LayerDrawable

        if (horizontalProgressDrawable != null) {
            val backgroundDrawable = horizontalProgressDrawable.getDrawable(0)
            val progressDrawable = horizontalProgressDrawable.getDrawable(1)

            backgroundDrawable.alpha = LINEBAR_CORNER_TRANSPARENCY
            progressDrawable.setColorFilter(data.color, PorterDuff.Mode.SRC_IN)
        } else {
            // Apply color filter directly if progressDrawable is not a LayerDrawable
            progressDrawable?.setColorFilter(data.color, PorterDuff.Mode.SRC_IN)
        }
        // With a max of 10000 and timerTick writing sec * 100, one second equals 1%. For example,
        // sec 25 gives 2500, a quarter of the bar, and the bar is full at sec 100.
        max = 10000
    }

    override fun timerTick(sec: Int) {
        super.timerTick(sec)
        // Repeated ticks for the same second leave the bar unchanged. Only a new second sets
        // smoothProgress again.
        if (lastTick != sec) {
            timerProgressBar?.smoothProgress = sec * 100
            lastTick = sec
        }

        // The web view is notified on every call, whether or not the second changed.
        webView.timerTick()
    }

    companion object {
        /**
         * Width and height are in dp and are used both for the web view's ad size and for the
         * banner and progress-bar widths.
         */
        private const val MIN_BANNER_WIDTH = 320
        private const val MIN_BANNER_HEIGHT = 50
        private const val DEFAULT_SPACE = 2
        /**
         * The progress bar's thickness in dp, which is 2 dp.
         */
        private const val BANNER_PROGRESS_SIZE = 2
        private const val OBLATEC_CORNER_RADIUS = 4
        private const val FORMAT_ERROR = 8009
    }
}
