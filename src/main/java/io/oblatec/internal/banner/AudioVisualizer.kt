/*
 * Copies a visualizer size's length, space and width onto the ad view's audio-only visualizer.
 */
package io.oblatec.internal.banner

import io.oblatec.sdk.AudioAdView

internal fun AudioAdView.setAudioOnlySize(size: AudioOnlyVisualizerSize) {
    audioOnlyVisualizer.length = size.length
    audioOnlyVisualizer.space = size.space
    audioOnlyVisualizer.width = size.width
}
