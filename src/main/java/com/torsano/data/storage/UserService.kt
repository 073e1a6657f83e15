package com.torsano.data.storage

/**
 * The signed-in user.
 */
interface UserService {
    val preferenceService: PreferenceService
}
