/*
 * Builds and shows a popup window for a rewarded audio ad: a transparent frame holding an image
 * and a skip button. buildView must run first because it creates popUp and skipBtn, and show and
 * dismiss act only through those nullable fields. The popup type in rewardedData picks the image,
 * the skip button layout and the window size, and for banners it also resets the stored offsets.
 * Tapping the image raises the reward volume and resumes playback. The skip button closes the
 * popup and ends the ad with an error.
 */
package io.oblatec.internal.banner

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import io.oblatec.internal.image.PopUpImageController
import io.oblatec.internal.player.PlayerErrorData
import io.oblatec.internal.utils.DensityConverter
import io.oblatec.internal.utils.DpConverter
import io.oblatec.sdk.AdUnit
import io.oblatec.sdk.AudioAd
import io.oblatec.sdk.OblatecSDK
import io.oblatec.sdk.R

internal class RewardPopUp {

    internal var skipBtn: View? = null
    internal var popUp: PopupWindow? = null

    /**
     * Receives the close reason, but only when dismiss finds the popup currently showing; it is a
     * no-op by default.
     */
    internal var dismissed: (AdUnit.CloseReason) -> Unit = {}

    var onClose: () -> Unit = {}

    /**
     * Resolved from the SDK component on first access, which happens in buildView for the banner
     * and icon types.
     */
    private val popUpImageController: PopUpImageController by lazy {
        OblatecSDK.appComponent.popUpImageController
    }

    fun buildView(adView: AdViewContainer, audioAd: AudioAd) {

        val popUpView = FrameLayout(adView.context)
        popUpView.background = ColorDrawable(Color.TRANSPARENT)
        popUpView.systemUiVisibility = adView.data.windowFlags
        popUpView.visibility = View.VISIBLE

        // Any type other than IconPopUp, including null, gets the banner button layout.
        val btnRes =
            if (adView.rewardedData.popupType == AdUnit.PopUpType.IconPopUp) R.layout.skip_reward_btn_icon
            else R.layout.skip_reward_btn_banner
        skipBtn = LayoutInflater.from(adView.context).inflate(btnRes, null, false)
        // Stays hidden until show decides whether the skip button is visible.
        skipBtn!!.visibility = View.GONE
        skipBtn!!.setOnClickListener {
            // Dismissing first lets dismissed report UserCancel before the ad is finished with an
            // error.
            dismiss(AdUnit.CloseReason.UserCancel)
            adView.finishWithError(PlayerErrorData(8012))
        }

        val imageView = ImageView(adView.context)
        // This fallback size comes from the image view's minimum dimensions and is kept when the
        // type is neither banner nor icon.
        var width = DensityConverter.densityPixelsToPixels(
            adView.densityPixelsToPixelScale,
            imageView.minimumWidth
        )
        var height = DensityConverter.densityPixelsToPixels(
            adView.densityPixelsToPixelScale,
            imageView.minimumHeight
        )

        when (adView.rewardedData.popupType) {
            AdUnit.PopUpType.BannerPopUp -> {
                popUpImageController.showImage(
                    OblatecSDK.poParameters.configManager.globalConfig.rewardEndlevelPopup,
                    imageView,
                    R.drawable.endlevel_popup,
                    audioAd.viewModel.lifecycleOwner,
                    adView.rewardedData.popupType!!,
                )
                width =
                    DensityConverter.densityPixelsToPixels(adView.densityPixelsToPixelScale, 320)
                height =
                    DensityConverter.densityPixelsToPixels(adView.densityPixelsToPixelScale, 50)
                // With the offsets zeroed, a set position makes getXPopupOffset and
                // getYPopupOffset place the banner at 0,0 relative to the gravity.
                adView.rewardedData.xOffset = 0
                adView.rewardedData.yOffset = 0
            }

            AdUnit.PopUpType.IconPopUp -> {
                popUpImageController.showImage(
                    OblatecSDK.poParameters.configManager.globalConfig.rewardInlevelPopup,
                    imageView,
                    R.drawable.icon_popup_bckg,
                    audioAd.viewModel.lifecycleOwner,
                    adView.rewardedData.popupType!!,
                )
                width =
                    DensityConverter.densityPixelsToPixels(adView.densityPixelsToPixelScale, 120)
                height =
                    DensityConverter.densityPixelsToPixels(adView.densityPixelsToPixelScale, 120)
            }

            else -> {
                // Do nothing
            }
        }

        // Lets outside code close the popup with the VolumeChanged reason.
        onClose = {
            dismiss(AdUnit.CloseReason.VolumeChanged)
        }

        imageView.setOnClickListener {
            audioAd.setMinimRewardVolumeLevel()
            // The popup is closed before the view and player resume, so the dismissed callback
            // runs while playback is still paused.
            dismiss(AdUnit.CloseReason.VolumeChanged)
            adView.resume()
            audioAd.resumePlayer()
            adView.visibility = View.VISIBLE
        }

        popUpView.addView(imageView)

        // The banner's skip button fills the popup's height, while the icon's button wraps its
        // content; both sit at the right edge.
        val layoutParams = if (adView.rewardedData.popupType == AdUnit.PopUpType.BannerPopUp)
            FrameLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT, Gravity.RIGHT)
        else
            FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.RIGHT)
        popUpView.addView(skipBtn, layoutParams)

        // The window takes the pixel size chosen in the type branch above.
        popUp = PopupWindow(popUpView, width, height)

        val v = popUp?.contentView
        v?.systemUiVisibility = adView.data.windowFlags
        DensityConverter.setPopUpWindowLayoutType(popUp, 1002)
        popUp?.isTouchable = true
    }

    fun dismiss(closeReason: AdUnit.CloseReason) {
        // isShowing returns null when popUp is null, so comparing with true skips the callback in
        // that case and when the popup is hidden. The window is dismissed either way.
        if (isShowing() == true) dismissed(closeReason)
        popUp?.dismiss()
    }

    /**
     * Once a position is set, rewardedData's offset takes precedence over the ad view's own x;
     * either value is converted from dp to pixels.
     */
    internal fun getXPopupOffset(adView: AdViewContainer, context: Context): Int {
        val x = if (adView.rewardedData.isPositionSet)
            adView.rewardedData.xOffset
        else
            adView.data.x
        return DpConverter.dpToPx(x, context)
    }

    /**
     * Follows the same rule as getXPopupOffset, using the y values.
     */
    internal fun getYPopupOffset(adView: AdViewContainer, context: Context): Int {
        val y = if (adView.rewardedData.isPositionSet)
            adView.rewardedData.yOffset
        else
            adView.data.y
        return DpConverter.dpToPx(y, context)
    }

    fun isShowing(): Boolean? {
        return popUp?.isShowing
    }

    fun show(hideSkip: Boolean, adView: AdViewContainer, rootView: View, gravity: Int) {
        // Applied on every show, replacing the GONE state set in buildView.
        skipBtn?.visibility = if (hideSkip) View.GONE else View.VISIBLE
        // Does nothing if buildView has not yet created popUp.
        popUp?.showAtLocation(
            rootView,
            gravity,
            getXPopupOffset(adView, rootView.context),
            getYPopupOffset(adView, rootView.context)
        )
    }
}
