package com.torsano.data.settings.theme

import kotlinx.serialization.Serializable

/**
 * The theme part of the server's settings; the default has nothing set.
 */
@Serializable
class SettingsTheme
