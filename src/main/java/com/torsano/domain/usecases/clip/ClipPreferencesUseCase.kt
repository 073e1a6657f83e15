/*
 * Keeps a preference service privately and exposes no members.
 */
package com.torsano.domain.usecases.clip

import com.torsano.data.storage.PreferenceService

internal class ClipPreferencesUseCase(private val preferenceService: PreferenceService)
