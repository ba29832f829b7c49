/*
 * Builds a small inline HTML page holding one audio element for the ad's media and loads it into
 * this web view. Page completion is reported through the caller's callback. The visualizer set as
 * the foreground is drawn over the page and moves once per timerTick.
 */
package io.oblatec.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import io.oblatec.internal.model.Ad
import io.oblatec.internal.view.LineBarDrawable

/**
 * Plays the ad's audio in a page and draws the audio-only visualizer over it.
 */
class AudioAdView(context: Context) : AdWebView(context) {
    internal val audioOnlyVisualizer = LineBarDrawable(resources.displayMetrics.density)

    init {
        foreground = audioOnlyVisualizer
    }

    @SuppressLint("SetJavaScriptEnabled")
    internal fun showAd(ad: Ad, width: Int, height: Int, type: AdUnit.PlacementType, onPageFinished: () -> Unit) {
        // Scripting lets the page's audio element be started by script later. Dropping the gesture
        // requirement lets autoplay start without a tap.
        settings.javaScriptEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) = onPageFinished()
        }
        // A rewarded ad waits for AudioAd.resumePlayer.
        val autoplay = if (type == AdUnit.PlacementType.AudioBanner) " autoplay" else ""
        // The body is sized in raw pixels from width and height; the media address and type come
        // straight from the Ad.
        val page = "<html><body style=\"margin:0;width:${width}px;height:${height}px\">" +
            "<audio id=\"ad\"$autoplay><source src=\"${ad.mediaUrl}\" type=\"${ad.mimeType}\"></audio></body></html>"
        // With a null base URL, the page is built from the string alone.
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null)
    }

    fun timerTick() {
        audioOnlyVisualizer.step()
    }
}
