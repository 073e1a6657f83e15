/*
 * Only exposes the status repository, which the status-saving class locks and casts.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.data.stories.StatusRepository

internal class SaveStatusUseCase(
    val statusRepo: StatusRepository,
)
