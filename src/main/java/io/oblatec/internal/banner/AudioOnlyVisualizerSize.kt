package io.oblatec.internal.banner

/**
 * Bar dimensions of the audio-only visualizer: [length], [space] and [width].
 */
data class AudioOnlyVisualizerSize(val length: Int, val space: Int, val width: Int)
