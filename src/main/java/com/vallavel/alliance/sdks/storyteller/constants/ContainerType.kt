/*
 * Maps a type name to its entry regardless of case, so "Slider" gives ROW, and null or unmatched
 * names also give ROW.
 */
package com.vallavel.alliance.sdks.storyteller.constants

enum class ContainerType(val typeName: String) {
    GRID("grid"),
    ROW("slider");

    companion object {
        fun fromString(typeName: String?): ContainerType = typeName?.let {
            values().find { it.typeName.equals(typeName, ignoreCase = true) }
        } ?: ROW
    }
}
