package com.torsano.data.storage

/**
 * The stored choice of captions on or off for clips.
 */
interface CaptionsPreferenceStore {
    fun readStoredState(): Boolean
}
