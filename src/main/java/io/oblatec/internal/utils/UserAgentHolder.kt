package io.oblatec.internal.utils

import android.os.Build

internal object UserAgentHolder {
    /**
     * The system's HTTP user agent, or one built from the device's build info when it has none.
     */
    fun getUserAgentString(): String = System.getProperty("http.agent")
        ?: "Dalvik (Linux; U; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID})"
}
