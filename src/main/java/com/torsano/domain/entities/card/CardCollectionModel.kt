/*
 * Groups cards under an id and a name, with untyped, nullable category lists alongside them.
 */
package com.torsano.domain.entities.card

internal data class CardCollectionModel(
    val id: String,
    val name: String,
    val categories: List<*>?,
    val categoryDetails: List<*>?,
    val cards: List<CardModel>
)
