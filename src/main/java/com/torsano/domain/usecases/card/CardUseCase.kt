package com.torsano.domain.usecases.card

import com.torsano.domain.repository.CardRepository

/**
 * Holds the card repository and adds no behaviour of its own; callers reach the repository through it.
 */
internal class CardUseCase (
    val cardRepository: CardRepository
)
