package io.oblatec.internal.utils

import android.media.AudioManager

/**
 * The current media (music stream) volume.
 */
internal fun AudioManager.getDeviceVolumeStr(): String = getStreamVolume(AudioManager.STREAM_MUSIC).toString()
