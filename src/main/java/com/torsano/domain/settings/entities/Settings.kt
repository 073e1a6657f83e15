/*
 * Bundles the app's settings into one serializable value, and keeps a ready-made default instance
 * in the companion.
 */
package com.torsano.domain.settings.entities

import com.torsano.data.settings.theme.SettingsTheme
import kotlinx.serialization.Serializable

/**
 * Fields without defaults (shareMethod, adSource, sharingInstructions, adConfig, theme) must
 * appear when deserializing; theme may be null but not omitted.
 */
@Serializable
public data class Settings(
    val shareMethod: ShareMethod,
    val adSource: AdSource,
    val sharingInstructions: SharingInstructions,
    val adConfig: AdConfiguration,
    val enableSearch: Boolean = false,
    val enableCaptionsInClips: Boolean = false,
    val theme: SettingsTheme?,
    val clipPagingConfig: ClipPagingConfig = ClipPagingConfig(),
) {
    public companion object {
        /**
         * Supplies a non-null SettingsTheme(), unlike what the constructor permits.
         */
        public val DEFAULT: Settings = Settings(
            shareMethod = ShareMethod.LINK,
            adSource = AdSource.NoAds,
            sharingInstructions = SharingInstructions(),
            adConfig = AdConfiguration(),
            enableSearch = false,
            enableCaptionsInClips = false,
            theme = SettingsTheme(),
            clipPagingConfig = ClipPagingConfig()
        )
    }
}
