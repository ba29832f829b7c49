package io.oblatec.sdk

object AdUnit {
    enum class CloseReason { AdRemovedByDev, AdExpired, UserClose, UserCancel, VolumeChanged, Other }
}
