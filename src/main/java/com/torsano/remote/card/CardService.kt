package com.torsano.remote.card

import com.torsano.remote.common.result.OperationResult
import com.torsano.remote.dtos.CardCollectionDto

/** The card API of the SDK's server. */
interface CardService {
    /** A card collection with its cards, for a user with these custom attributes. */
    suspend fun getCardCollection(
        collectionId: String,
        attributes: Map<String, String>,
        token: String,
    ): OperationResult<CardCollectionDto>
}
