/*
 * Holds the shared parts of an ad view: a page-backed audio view, a bar visualizer image, an ad
 * label and an optional close button placed in a row the caller supplies. Callers fill the mutable
 * Data and RewardedData holders with placement settings. Closing always goes through
 * finishWithError, which detaches the container and then reports a mapped close reason to the web
 * view's listener. The close button reuses that path with a fixed user-close code. timerTick
 * drives the visualizer one step per call.
 */
package io.oblatec.internal.banner

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.oblatec.internal.closereason.CloseReasonMapper
import io.oblatec.internal.logging.Logger
import io.oblatec.internal.player.PlayerErrorData
import io.oblatec.internal.utils.DensityConverter
import io.oblatec.internal.view.LineBarDrawable
import io.oblatec.sdk.AdPosition
import io.oblatec.sdk.AdUnit
import io.oblatec.sdk.AudioAdView

/**
 * Base of the ad views: the ad's web view, its ad mark, visualizer and action button.
 */
@SuppressLint("ViewConstructor")
internal abstract class AdViewContainer(context: Activity, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Defaults are a bottom-centre banner, no window flags, a close button with no delay, white
     * colour and zero offsets.
     */
    class Data(
        var pos: AdPosition = AdPosition.BannerPosition.BottomCenter,
        var windowFlags: Int = 0,
        var actionType: AdUnit.ActionButtonType = AdUnit.ActionButtonType.Close,
        var actionButtonDelayMillis: Long = 0,
        var color: Int = Color.WHITE,
        var x: Int = 0,
        var y: Int = 0
    )

    /**
     * popupType starts null and both offsets start at zero; nothing in this class sets
     * isPositionSet.
     */
    class RewardedData(
        var popupType: AdUnit.PopUpType? = null,
        var xOffset: Int = 0,
        var yOffset: Int = 0,
        var isPositionSet: Boolean = false
    )

    val data = Data()
    val rewardedData = RewardedData()
    /**
     * Read once at construction and shared by LineBarDrawable and DensityConverter, so the bars
     * and the button use the same dp-to-pixel factor.
     */
    val densityPixelsToPixelScale = resources.displayMetrics.density
    val webView = AudioAdView(context)
    /**
     * Private, so within this class only timerTick advances it, through step.
     */
    private val lineBars = LineBarDrawable(densityPixelsToPixelScale)
    val lineBarVisualizer = ImageView(context).apply { setImageDrawable(lineBars) }
    val adMarkView = TextView(context).apply {
        text = "Ad"
        textSize = 8f
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.DKGRAY)
        translationZ = 1f // above the web view that is added after it
    }

    /**
     * True only when the flag is set and the placement is a plain AudioBanner. A
     * RewardedAudioBanner gives false even when the flag is true.
     */
    fun getAdViewVisibility(type: AdUnit.PlacementType, visibilityFlag: Boolean): Boolean =
        visibilityFlag && type == AdUnit.PlacementType.AudioBanner

    /**
     * Ends the ad: the view leaves its parent and the listener hears the close reason.
     */
    fun finishWithError(error: PlayerErrorData) {
        Logger.d("finish with error ${error.errorCode}")
        (parent as? ViewGroup)?.removeView(this)
        // This runs after the removal, so the listener finds the container already detached. When
        // the container has no parent, the safe cast yields null, the removal is skipped and the
        // reason is still reported. When no listener is set, the reason is dropped.
        webView.listener?.onFinish(CloseReasonMapper.map(error))
    }

    fun addViewWithParams(view: View, params: LayoutParams, clickable: Boolean) {
        // A clickable child consumes taps itself. A non-clickable one lets them fall through to
        // this container.
        view.isClickable = clickable
        addView(view, params)
    }

    fun applyBackground(drawable: Drawable) {
        background = drawable
    }

    /**
     * The close button shows after [delayMillis]; a tap closes the ad as the user's.
     */
    fun addActionButton(box: LinearLayout, type: AdUnit.ActionButtonType, delayMillis: Long, drawable: Drawable) {
        // None adds no view and schedules no reveal, so the row is left as it was.
        if (type == AdUnit.ActionButtonType.None) return
        val button = TextView(context).apply {
            text = "Close"
            textSize = 10f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            background = drawable
            // GONE takes no room in the row until the delayed post makes the button VISIBLE.
            visibility = GONE
            // A tap takes the same exit as an error, with the fixed code USER_CLOSE for the
            // mapper.
            setOnClickListener { finishWithError(PlayerErrorData(USER_CLOSE)) }
        }
        // At density 2.0, 24 dp gives 24 * 2 + 0.5 = 48.5, which truncates to 48 px of height; the
        // width wraps the text.
        val size = DensityConverter.densityPixelsToPixels(densityPixelsToPixelScale, ACTION_BUTTON_SIZE)
        box.addView(button, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size))
        // The reveal is queued through this container, so even a delay of 0 shows the button on a
        // later pass of the queue, not during this call.
        postDelayed({ button.visibility = VISIBLE }, delayMillis)
    }

    /**
     * Open so subclasses can add per-second work. sec is unused here, and each call moves the bars
     * by one phase step.
     */
    open fun timerTick(sec: Int) {
        lineBars.step()
    }

    fun resume() {
        webView.onResume()
    }

    companion object {
        const val AD_MARK_LAYOUT_SIZE = 16
        const val LINEBAR_CORNER_TRANSPARENCY = 128
        /**
         * In dp; addActionButton converts it with the container's density.
         */
        const val ACTION_BUTTON_SIZE = 24
        private const val USER_CLOSE = 8012
    }
}
