/*
 * Describes one card text style as a kotlinx serializable record. All properties default to null,
 * so a payload may omit any key, and toString is written out by hand.
 */
package com.torsano.remote.dtos.card

import com.torsano.domain.entities.card.TextCaseType
import kotlinx.serialization.Serializable

@Serializable
data class CardTextStyleDto(
    @JvmField val font: String? = null,
    @JvmField val textSize: Int? = null,
    @JvmField val lineHeight: Int? = null,
    @JvmField val textCase: TextCaseType? = null,
    @JvmField val letterSpacing: Int? = null,
    @JvmField val textColor: String? = null,
) {
    /**
     * Prints all six properties in declaration order and in the usual data class shape. Unset
     * values appear as the word null, e.g. textSize=null.
     */
    override fun toString(): String {
        return "CardTextStyleDto(" +
                "font=$font, " +
                "textSize=$textSize, " +
                "lineHeight=$lineHeight, " +
                "textCase=$textCase, " +
                "letterSpacing=$letterSpacing, " +
                "textColor=$textColor" +
                ")"
    }

}
