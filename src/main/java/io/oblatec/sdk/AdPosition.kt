/*
 * A sealed set of placements: banners at top or bottom centre, and icons in the four corners.
 */
package io.oblatec.sdk

sealed interface AdPosition {
    enum class BannerPosition : AdPosition { TopCenter, BottomCenter }

    enum class IconPosition : AdPosition { TopLeft, TopRight, BottomLeft, BottomRight }
}
