package com.torsano.data.storage

import com.torsano.domain.entities.UserInput

/**
 * The SDK's stored preferences.
 */
interface PreferenceService {
    /** The API key the host gave to initialize, empty before. */
    fun getApiKey(): String

    fun getUserInput(): UserInput?

    /** Whether the players show the debug tools (a developer's switch; off unless stored). */
    fun isDebugToolsEnabled(): Boolean = false
}
