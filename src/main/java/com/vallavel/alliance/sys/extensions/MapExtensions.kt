package com.vallavel.alliance.sys.extensions

import android.graphics.Color

import org.json.JSONArray
import org.json.JSONObject

/**
 * A JSON object's text as a map; nested objects become maps, arrays lists, JSON nulls are left out.
 */
fun String.toStringAnyMap(): Map<String, Any> = toMap(JSONObject(this))

private fun toMap(json: JSONObject): Map<String, Any> =
    json.keys().asSequence().mapNotNull { key -> toValue(json.get(key))?.let { key to it } }.toMap()

private fun toValue(value: Any?): Any? = when (value) {
    JSONObject.NULL -> null
    is JSONObject -> toMap(value)
    is JSONArray -> (0 until value.length()).mapNotNull { toValue(value.get(it)) }
    else -> value
}

fun Map<String, Any?>.getAsString(key: String): String? = this[key]?.toString()

/**
 * A number, or a string holding one; default when missing or not a number.
 */
fun Map<String, Any?>.getAsInteger(key: String, default: Int): Int? = when (val value = this[key]) {
    is Number -> value.toInt()
    is String -> value.trim().toDoubleOrNull()?.toInt() ?: default
    else -> default
}

/**
 * A colour given as "#RRGGBB"/"#AARRGGBB" or as a colour int; default when missing or not a colour.
 */
fun Map<String, Any?>.getAsColor(key: String, default: Int?): Int? = when (val value = this[key]) {
    is Number -> value.toInt()
    is String -> try {
        Color.parseColor(value.trim())
    } catch (e: IllegalArgumentException) {
        default
    }
    else -> default
}

@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.getAsMap(key: String): Map<String, Any?>? =
    (this[key] as? Map<*, *>)?.filterKeys { it is String } as Map<String, Any?>?
