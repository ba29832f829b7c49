/*
 * Process-wide holder of one pop-up image controller and a config manager. GlobalConfig is
 * immutable, so a new config replaces globalConfig as a whole.
 */
package io.oblatec.sdk

import io.oblatec.internal.image.PopUpImageController

object OblatecSDK {
    internal val appComponent = AppComponent()
    internal val poParameters = PoParameters()

    internal class AppComponent {
        val popUpImageController = PopUpImageController()
    }

    internal class PoParameters {
        val configManager = ConfigManager()
    }

    internal class ConfigManager {
        var globalConfig = GlobalConfig()
    }

    /**
     * Image addresses of the reward pop-ups; null shows the placeholder art.
     */
    internal data class GlobalConfig(val rewardEndlevelPopup: String? = null, val rewardInlevelPopup: String? = null)
}
