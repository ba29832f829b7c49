/*
 * Loads a pop-up image in two phases. The placeholder resource is set synchronously on the
 * caller's thread. A background thread then downloads and decodes the URL and posts the bitmap
 * back through the view. A failure leaves the placeholder in place.
 */
package io.oblatec.internal.image

import android.app.Activity
import android.graphics.BitmapFactory
import android.widget.ImageView
import io.oblatec.internal.logging.Logger
import io.oblatec.sdk.AdUnit
import java.net.URL
import kotlin.concurrent.thread

internal class PopUpImageController {
    /**
     * Shows [placeholder] at once, then the image at [url] once it is loaded, unless the owner is gone.
     */
    fun showImage(url: String?, imageView: ImageView, placeholder: Int, lifecycleOwner: Activity, popUpType: AdUnit.PopUpType) {
        // Icon pop-ups crop to fill and keep their aspect ratio; every other type stretches to the
        // view's bounds.
        imageView.scaleType =
            if (popUpType == AdUnit.PopUpType.IconPopUp) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_XY
        imageView.setImageResource(placeholder)
        // A null or empty URL keeps the placeholder and starts no thread.
        if (url.isNullOrEmpty()) return
        thread {
            // Exceptions from opening, reading or decoding are caught and logged. A stream that
            // decodes to null ends the thread with no log.
            val bitmap = runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }
                .onFailure { Logger.w(it, "pop-up image not loaded: $url") }
                .getOrNull() ?: return@thread
            // Checked on delivery, so an activity destroyed during the download gets no bitmap.
            imageView.post { if (!lifecycleOwner.isDestroyed) imageView.setImageBitmap(bitmap) }
        }
    }
}
