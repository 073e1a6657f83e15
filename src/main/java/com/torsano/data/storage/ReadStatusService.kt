package com.torsano.data.storage

import com.torsano.domain.entities.UserStatusStore

/**
 * Where the user's status store is persisted.
 */
internal interface ReadStatusService {
    fun status(): UserStatusStore

    fun save(status: UserStatusStore)
}
