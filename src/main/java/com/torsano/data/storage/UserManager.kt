package com.torsano.data.storage

import com.torsano.cliprefactoring.data.cache.CacheMemoryStorage
import com.torsano.data.interactions.InteractionService
import com.torsano.domain.usecases.interactions.ClearStatusStoresUseCase

/**
 * What Storyteller.setUser stores the user in and wipes when the user changes.
 */
internal class UserManager(
    val prefsService: HasSharedPrefs,
    val sessionCache: UserServiceImpl,
    val interactionService: InteractionService,
    val clearStatusStoresUseCase: ClearStatusStoresUseCase,
    val clipDataCache: CacheMemoryStorage,
)
