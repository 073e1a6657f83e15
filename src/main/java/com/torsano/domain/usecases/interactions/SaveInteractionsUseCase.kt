/*
 * Groups the preference service, status repository and the in-memory votes, clip share and clip
 * like services as public properties, with no behaviour of its own.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.data.storage.PreferenceService
import com.torsano.data.stories.InMemoryClipLikeService
import com.torsano.data.stories.InMemoryClipShareService
import com.torsano.data.stories.InMemoryVotesService
import com.torsano.data.stories.StatusRepository

internal class SaveInteractionsUseCase(
    val preferenceService: PreferenceService,
    val statusRepo: StatusRepository,
    val inMemoryVotesService: InMemoryVotesService,
    val inMemoryClipShareService: InMemoryClipShareService,
    val inMemoryClipLikeService: InMemoryClipLikeService,
)
