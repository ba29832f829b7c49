package io.oblatec.sdk

import android.app.Activity
import android.media.AudioManager
import kotlin.math.ceil

/**
 * An audio ad playing in [webView]; the activity owns its lifecycle.
 */
class AudioAd(activity: Activity, private val webView: AudioAdView) {
    internal val viewModel = ViewModel(activity)
    private val audioManager = activity.getSystemService(Activity.AUDIO_SERVICE) as AudioManager

    internal class ViewModel(val lifecycleOwner: Activity)

    /**
     * Raises the media volume to the reward level when it is lower.
     */
    fun setMinimRewardVolumeLevel() {
        val stream = AudioManager.STREAM_MUSIC
        val level = ceil(audioManager.getStreamMaxVolume(stream) * MIN_REWARD_VOLUME_SHARE).toInt()
        if (audioManager.getStreamVolume(stream) < level) audioManager.setStreamVolume(stream, level, 0)
    }

    fun resumePlayer() {
        webView.evaluateJavascript("document.getElementById('ad').play()", null)
    }

    private companion object {
        const val MIN_REWARD_VOLUME_SHARE = 0.5
    }
}
