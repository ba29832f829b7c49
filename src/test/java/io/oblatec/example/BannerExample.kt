/*
 * Runs the banner flow end to end and prints what it sees instead of asserting. A bottom-centre
 * audio banner is built from an Ad and added to the activity's content frame. Its progress bar,
 * child 3, is then driven by three timer ticks. Finally an icon reward pop-up is built over the
 * banner, shown at the bottom-end corner and closed with its skip button.
 */
package io.oblatec.example

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import io.oblatec.internal.banner.*
import io.oblatec.internal.model.Ad
import io.oblatec.internal.view.SmoothProgressBar
import io.oblatec.sdk.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Builds a banner, ticks its timer, shows a reward pop-up and taps skip. */
@RunWith(RobolectricTestRunner::class)
class BannerExample {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner = BannerView(activity).apply { data.pos = AdPosition.BannerPosition.BottomCenter }
        val listener = object : AdWebView.Listener {
            override fun onFinish(reason: AdUnit.CloseReason) = println("ad finished: $reason")
        }
        // buildBanner returns null when it cannot build, for example when the ad has no mime type,
        // so !! makes the run fail right here.
        val view = banner.buildBanner(Ad("https://example.com/ad.mp3", "audio/mpeg", true), listener,
            AdUnit.PlacementType.AudioBanner, true) {}!!
        activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(view)
        println("banner ${view.layoutParams.width}x${view.layoutParams.height} px: " +
            (0 until view.childCount).map { view.getChildAt(it).javaClass.simpleName })
        val bar = view.getChildAt(3) as SmoothProgressBar
        // The repeated 1 shows what a second tick of the same second does; BannerTest checks that
        // a repeated 25 leaves the bar unchanged.
        for (sec in listOf(1, 1, 2)) {
            banner.timerTick(sec)
            println("tick $sec: progress ${bar.progress}/${bar.max}")
        }
        banner.rewardedData.popupType = AdUnit.PopUpType.IconPopUp
        val popUp = RewardPopUp().apply { dismissed = { println("pop-up closed: $it") } }
        popUp.buildView(banner, AudioAd(activity, banner.webView))
        popUp.show(false, banner, activity.window.decorView, Gravity.BOTTOM or Gravity.END)
        println("pop-up ${popUp.popUp!!.width}x${popUp.popUp!!.height} px showing: ${popUp.isShowing()}")
        // After the skip tap, the last line printed shows whether the pop-up is still showing.
        popUp.skipBtn!!.performClick()
        println("pop-up showing: ${popUp.isShowing()}")
    }
}
