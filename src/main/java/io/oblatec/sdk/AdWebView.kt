/*
 * A web view with one optional listener that hears the close reason when an ad finishes.
 */
package io.oblatec.sdk

import android.content.Context
import android.webkit.WebView

open class AdWebView(context: Context) : WebView(context) {
    var listener: Listener? = null

    interface Listener {
        fun onFinish(reason: AdUnit.CloseReason)
    }
}
