package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

/**
 * A home screen: its rows in order, each a story or clip list of some categories or a collection.
 */
@Serializable
data class HomeDto(
    val id: String,
    val rows: List<Row> = emptyList(),
) {
    @Serializable
    data class Row(
        val type: String,
        val title: String = "",
        val categories: List<String> = emptyList(),
        val collection: String? = null,
    )
}
