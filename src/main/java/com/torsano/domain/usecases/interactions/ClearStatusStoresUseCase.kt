package com.torsano.domain.usecases.interactions

import com.torsano.data.storage.HasSharedPrefs
import com.torsano.data.stories.ClipStatusCache
import com.torsano.data.stories.PageStatusCache
import com.torsano.data.stories.StoryStatusCache
import com.torsano.data.stories.StoryStatusRepository

/**
 * The stores of the user's statuses that Storyteller.setUser empties for a new user.
 */
internal class ClearStatusStoresUseCase(
    val prefsService: HasSharedPrefs,
    val storyStatusRepository: StoryStatusRepository,
    val storyStatusCache: StoryStatusCache,
    val pageStatusCache: PageStatusCache,
    val clipStatusCache: ClipStatusCache,
)
