/*
 * Wraps the numeric code that CloseReasonMapper turns into a close reason.
 */
package io.oblatec.internal.player

internal data class PlayerErrorData(val errorCode: Int)
