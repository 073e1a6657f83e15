package com.torsano.cliprefactoring.domain.model.clip

/**
 * Ends a data class's toString: appends the last value and the closing character.
 */
object ClipStringFormatter {
    @JvmStatic
    fun format(builder: StringBuilder, value: Any?, end: Char): String = builder.append(value).append(end).toString()
}
