package io.oblatec.internal.model

/**
 * An audio ad: its media file and that file's MIME type.
 */
internal data class Ad(val mediaUrl: String, val mimeType: String?, val visualiserEnabled: Boolean)
