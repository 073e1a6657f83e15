/*
 * Holds card layout settings for kotlinx serialization. Each property defaults to null, so missing
 * keys decode as null. The heading and subHeading properties nest CardTextStyleDto text styles.
 */
package com.torsano.remote.dtos.card

import com.torsano.domain.entities.card.TextAlignmentType
import com.torsano.domain.entities.card.TextLengthModeType
import kotlinx.serialization.Serializable

@Serializable
data class CardStyleDto(
    @JvmField val textLengthMode: TextLengthModeType? = null,
    @JvmField val textAlignment: TextAlignmentType? = null,
    @JvmField val padding: Int? = null,
    @JvmField val marginHorizontal: Int? = null,
    @JvmField val cornerRadius: Int? = null,
    @JvmField val heading: CardTextStyleDto? = null,
    @JvmField val subHeading: CardTextStyleDto? = null
)
