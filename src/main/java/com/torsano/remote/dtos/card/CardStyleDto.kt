package com.torsano.remote.dtos.card

import com.torsano.domain.entities.card.TextAlignment
import com.torsano.domain.entities.card.TextLengthMode
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload missing any key still decodes with that value null.
 */
@Serializable
data class CardStyleDto(
    val textLengthMode: TextLengthMode? = null,
    val textAlignment: TextAlignment? = null,
    val padding: Int? = null,
    val marginHorizontal: Int? = null,
    val cornerRadius: Int? = null,
    val heading: CardTextStyleDto? = null,
    val subHeading: CardTextStyleDto? = null
)
