/*
 * Exposes a state flow seeded at construction from stored state; construction throws unless the
 * service is a CaptionsPreferenceStore.
 */
package com.torsano.domain.usecases.clip

import com.torsano.data.storage.CaptionsPreferenceStore
import com.torsano.data.storage.PreferenceService
import kotlinx.coroutines.flow.MutableStateFlow

internal class ClipStateUseCase(private val preferenceService: PreferenceService) {
    val state = MutableStateFlow((preferenceService as CaptionsPreferenceStore).readStoredState())
}
