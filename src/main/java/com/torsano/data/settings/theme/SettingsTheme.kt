package com.torsano.data.settings.theme

import kotlinx.serialization.Serializable

/**
 * The theme part of the server's settings (also sent with a clip feed); the default has nothing set.
 */
@Serializable
class SettingsTheme(val appearance: Appearance? = null) {
    /** What the settings let the players do. */
    class Behavior {
        /** Whether the SDK still follows a category when the user may follow no more. */
        data class FollowableCategoryLimit(val allowFollowProcessInSDK: Boolean = true)
    }

    /** How lists look: whether their tiles show titles. */
    @Serializable
    class Appearance(val tiles: Tiles? = null) {
        @Serializable
        class Tiles(val title: Title? = null)

        @Serializable
        class Title(val enabled: Boolean = false)
    }
}
