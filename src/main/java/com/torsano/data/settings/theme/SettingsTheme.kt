package com.torsano.data.settings.theme

import kotlinx.serialization.Serializable

/**
 * The theme part of the server's settings; the default has nothing set.
 */
@Serializable
class SettingsTheme {
    /** What the settings let the players do. */
    class Behavior {
        /** Whether the SDK still follows a category when the user may follow no more. */
        data class FollowableCategoryLimit(val allowFollowProcessInSDK: Boolean = true)
    }
}
