/*
 * Describes how one piece of card text is drawn; the font and the text color may be absent.
 */
package com.torsano.domain.entities.card

internal data class CardTextStyleModel(
    val font: String?,
    val textSize: Int,
    val lineHeight: Int,
    val textCase: TextCaseType,
    val letterSpacing: Int,
    val textColor: String?,
)
