/*
 * Only exposes its interaction service, which page-read marking uses directly.
 */
package com.torsano.domain.usecases.interactions

import com.torsano.data.interactions.InteractionService

internal class IncreaseInteractionPageCountUseCase(
    val interactionService: InteractionService,
)
