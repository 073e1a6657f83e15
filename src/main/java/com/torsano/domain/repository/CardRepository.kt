package com.torsano.domain.repository

import com.torsano.domain.entities.card.CardCollectionModel

/** The card collections of the SDK's server, by collection id. */
internal interface CardRepository {
    suspend fun getCardCollection(collectionId: String): CardCollectionModel?
}
