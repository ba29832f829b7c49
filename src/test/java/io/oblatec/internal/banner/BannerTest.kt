/*
 * Checks BannerView's layout, error handling, progress timer and both kinds of reward pop-up.
 * banner() builds an audio banner at a given position, with a web-view listener that records close
 * reasons in finished. popUp() wires a RewardPopUp of a given type to a banner and records its
 * dismissals in reasons. Expected sizes go through DpConverter.dpToPx, so they hold at any screen
 * density.
 */
package io.oblatec.internal.banner

import android.app.Activity
import android.media.AudioManager
import android.view.*
import android.widget.*
import io.oblatec.internal.model.Ad
import io.oblatec.internal.utils.DpConverter
import io.oblatec.internal.view.SmoothProgressBar
import io.oblatec.sdk.*
import io.oblatec.sdk.AdPosition.*
import io.oblatec.sdk.AdUnit.CloseReason
import io.oblatec.sdk.AdUnit.PlacementType
import io.oblatec.sdk.AdUnit.PopUpType
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BannerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val ad = Ad("file:///a", "audio/mpeg", true)
    private val finished = mutableListOf<CloseReason>()
    private val reasons = mutableListOf<CloseReason>()

    /**
     * buildBanner's return value is dropped; the banner itself is returned, and the tests read the
     * children that buildBanner added to it.
     */
    private fun banner(pos: AdPosition = BannerPosition.TopCenter, type: PlacementType = PlacementType.AudioBanner) =
        BannerView(activity).apply {
            data.pos = pos
            webView.listener = object : AdWebView.Listener {
                override fun onFinish(reason: CloseReason) { finished += reason }
            }
            buildBanner(ad, webView.listener, type, true) {}
        }

    private fun px(dp: Int) = DpConverter.dpToPx(dp, activity)

    @Test
    fun buildBanner() {
        // A top banner puts its progress bar on the bottom edge, and a bottom banner puts it on
        // the top edge.
        for ((pos, edge) in listOf(BannerPosition.TopCenter to Gravity.BOTTOM, BannerPosition.BottomCenter to Gravity.TOP)) {
            val banner = banner(pos)
            assertEquals(View.VISIBLE, banner.visibility)
            // Child order is the ad mark, the web view, a LinearLayout holding the visualiser,
            // then the progress bar at index 3, which the other tests and BannerExample read.
            assertEquals(listOf(banner.adMarkView, banner.webView), listOf(banner.getChildAt(0), banner.getChildAt(1)))
            assertSame(banner.lineBarVisualizer, (banner.getChildAt(2) as LinearLayout).getChildAt(0))
            assertEquals(edge, ((banner.getChildAt(3) as SmoothProgressBar).layoutParams as FrameLayout.LayoutParams).gravity)
            val lp = banner.layoutParams as FrameLayout.LayoutParams
            // Both positions give a 320×50 dp banner with TOP|CENTER_HORIZONTAL gravity.
            assertEquals(listOf(px(320), px(50), Gravity.TOP or Gravity.CENTER_HORIZONTAL), listOf(lp.width, lp.height, lp.gravity))
            // The HTML loaded into the web view carries the ad's mime type as a type attribute.
            assertTrue(shadowOf(banner.webView).lastLoadDataWithBaseURL.data.contains("type=\"audio/mpeg\""))
        }
    }

    @Test
    fun errors() {
        val banner = BannerView(activity)
        // The recording listener is borrowed from a throwaway banner, so failures of this bare
        // banner land in finished.
        banner.webView.listener = banner().webView.listener
        // A null mime type makes buildBanner return null, report Other once through the web view's
        // listener although null was passed, and add no children.
        assertNull(banner.buildBanner(ad.copy(mimeType = null), null, PlacementType.AudioBanner, true) {})
        assertEquals(listOf(CloseReason.Other), finished)
        assertEquals(0, banner.childCount)
        // An icon position is rejected for a banner with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { banner(IconPosition.TopLeft) }
    }

    @Test
    fun timerTick() {
        val banner = banner()
        val bar = banner.getChildAt(3) as SmoothProgressBar
        banner.timerTick(25)
        // A tick of 25 seconds gives progress 2500.
        assertEquals(2500, bar.progress)
        bar.progress = 0
        banner.timerTick(25)
        // A second tick for the same second leaves the bar at the 0 set above.
        assertEquals(0, bar.progress)
        // The visualiser phase still reaches 2 × 1.3 after the two calls, although the bar moved
        // only on the first.
        assertEquals(2 * 1.3f, banner.webView.audioOnlyVisualizer.phase, 1e-4f)
    }

    private fun popUp(banner: BannerView, type: PopUpType) = RewardPopUp().apply {
        banner.rewardedData.popupType = type
        dismissed = { reasons += it }
        buildView(banner, AudioAd(activity, banner.webView))
    }

    @Test
    fun popUpImageTap() {
        val banner = banner(type = PlacementType.RewardedAudioBanner)
        // A rewarded placement starts hidden until its pop-up is acted on.
        assertEquals(View.GONE, banner.visibility)
        val popUp = popUp(banner, PopUpType.BannerPopUp)
        assertEquals(listOf(px(320), px(50)), listOf(popUp.popUp!!.width, popUp.popUp!!.height))
        popUp.show(false, banner, activity.window.decorView, Gravity.TOP)
        val audio = activity.getSystemService(AudioManager::class.java)!!
        val music = AudioManager.STREAM_MUSIC
        audio.setStreamVolume(music, 0, 0)
        (popUp.popUp!!.contentView as ViewGroup).getChildAt(0).performClick()
        // Tapping the pop-up's image raises music volume from 0 to at least half the maximum.
        assertTrue(audio.getStreamVolume(music) * 2 >= audio.getStreamMaxVolume(music))
        assertEquals(View.VISIBLE, banner.visibility)
        assertTrue(shadowOf(banner.webView).wasOnResumeCalled())
        assertEquals("document.getElementById('ad').play()", shadowOf(banner.webView).lastEvaluatedJavascript)
        // The same tap shows the banner, resumes the web view, plays the element with id "ad" and
        // dismisses the pop-up with VolumeChanged.
        assertEquals(listOf(CloseReason.VolumeChanged), reasons)
    }

    @Test
    fun iconPopUp() {
        val banner = banner().apply { data.x = 10; data.y = 20 }
        activity.setContentView(banner)
        val popUp = popUp(banner, PopUpType.IconPopUp)
        assertEquals(listOf(px(120), px(120)), listOf(popUp.popUp!!.width, popUp.popUp!!.height))
        val offsets = { listOf(popUp.getXPopupOffset(banner, activity), popUp.getYPopupOffset(banner, activity)) }
        // The banner's data.x and data.y (10 and 20 dp) are the offsets until isPositionSet, after
        // which xOffset and yOffset win.
        assertEquals(listOf(px(10), px(20)), offsets())
        banner.rewardedData.apply { isPositionSet = true; xOffset = 3; yOffset = 4 }
        assertEquals(listOf(px(3), px(4)), offsets())
        // Only UserCancel is expected at the end, so this dismiss on a pop-up that is not showing
        // reports nothing.
        popUp.dismiss(CloseReason.Other)
        popUp.show(true, banner, activity.window.decorView, Gravity.BOTTOM)
        // Passing true to show hides the skip button.
        assertEquals(View.GONE, popUp.skipBtn!!.visibility)
        popUp.skipBtn!!.performClick()
        popUp.skipBtn!!.performClick()
        // performClick still fires on the hidden button, and two taps give a single UserCancel.
        assertEquals(listOf(CloseReason.UserCancel), reasons)
    }
}
