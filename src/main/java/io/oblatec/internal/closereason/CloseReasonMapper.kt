/*
 * Turns a player error's numeric code into the SDK's close reason.
 */
package io.oblatec.internal.closereason

import io.oblatec.internal.player.PlayerErrorData
import io.oblatec.sdk.AdUnit.CloseReason

/**
 * This is just mapping of error to close reason
 */
internal object CloseReasonMapper {
    fun map(error: PlayerErrorData): CloseReason {
        // For example, code 8011 gives AdExpired, and any code outside 8010 to 8012 gives Other.
        return when (error.errorCode) {
            8010 -> CloseReason.AdRemovedByDev
            8011 -> CloseReason.AdExpired
            8012 -> CloseReason.UserClose
            else -> CloseReason.Other
        }
    }
}
