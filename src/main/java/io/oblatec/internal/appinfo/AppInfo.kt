package io.oblatec.internal.appinfo

import android.content.Context
import android.media.AudioManager
import io.oblatec.internal.headers.ExtraHeaders
import io.oblatec.internal.utils.getDeviceVolumeStr

/**
 * AppInfo is the class responsible for getting all necessary info about the application
 */
internal class AppInfo(
    internal val appKey: String,
    context: Context,
    private val audioManager: AudioManager
) {
    internal val bundleId: String = context.packageName

    /**
     * Each extra header key gets an "x-" prefix. The map is built once, so later header changes
     * are not seen. On duplicate keys the last value wins.
     */
    internal val attributeMap: Map<String, String> =
        ExtraHeaders.headers.associate { (key, value) -> "x-$key" to value }

    /**
     * Read on every access, so the current device volume is reported.
     */
    internal val deviceVolumeStr: String
        get() = audioManager.getDeviceVolumeStr()
}
