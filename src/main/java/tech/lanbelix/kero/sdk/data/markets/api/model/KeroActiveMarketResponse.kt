/*
 * Describes one market decoded from JSON by kotlinx.serialization: a title, two conditions each
 * with an integer percentage, display flags, and optional limit and prize values.
 */
package tech.lanbelix.kero.sdk.data.markets.api.model

import kotlinx.serialization.Serializable

/**
 * Property names are the JSON keys; with no defaults, every key, nullable ones included, must be
 * present by default.
 */
@Serializable
class KeroActiveMarketResponse(
    val id: Int,
    val title: String,
    val context_note: String?,
    val first_condition: String,
    val second_condition: String,
    val second_condition_percentage: Int,
    val first_condition_percentage: Int,
    val show_percentage: Boolean,
    val market_type: String,
    val show_lucky_cheers: Boolean,
    val lim_percentage_points: Float?,
    val prize: Int?
)
