package io.oblatec.sdk

object AdUnit {
    enum class CloseReason { AdRemovedByDev, AdExpired, UserClose, UserCancel, VolumeChanged, Other }

    /**
     * A rewarded banner stays hidden and paused until the user takes the reward pop-up.
     */
    enum class PlacementType { AudioBanner, RewardedAudioBanner }

    enum class PopUpType { BannerPopUp, IconPopUp }

    enum class ActionButtonType { None, Close }
}
