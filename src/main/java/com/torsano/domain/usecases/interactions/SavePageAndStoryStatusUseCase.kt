/*
 * Only exposes the status repository, and page-read marking calls markPageRead on it.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.data.stories.StatusRepository

internal class SavePageAndStoryStatusUseCase(
    val statusRepo: StatusRepository,
)
