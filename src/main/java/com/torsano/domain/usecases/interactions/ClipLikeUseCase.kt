/*
 * Takes an in-memory clip like service in its constructor and declares no members.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.data.stories.InMemoryClipLikeService

internal class ClipLikeUseCase(
    inMemoryClipLikeService: InMemoryClipLikeService,
)
