/*
 * Gathers a card's layout values and the text styles for its heading and subheading, where only
 * cornerRadius may be null.
 */
package com.torsano.domain.entities.card

internal data class CardStyleModel(
    val textLengthMode: TextLengthModeType,
    val textAlignment: TextAlignmentType,
    val padding: Int,
    val marginHorizontal: Int,
    val cornerRadius: Int?,
    val heading: CardTextStyleModel,
    val subHeading: CardTextStyleModel,
)
