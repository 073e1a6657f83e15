package com.torsano.data.storage

import com.torsano.domain.entities.UserInput

/**
 * The SDK's stored preferences.
 */
interface PreferenceService {
    fun getUserInput(): UserInput?
}
