package com.torsano.domain.usecases.card

import com.torsano.domain.repository.CardRepository

/**
 * Holds the card repository and adds no behaviour of its own.
 */
internal class CardUseCase (
    private val cardRepository: CardRepository
)
