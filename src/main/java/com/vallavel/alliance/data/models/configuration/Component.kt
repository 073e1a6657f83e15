package com.vallavel.alliance.data.models.configuration

import android.graphics.Color

/**
 * One configured feature of the app: its key and its configuration values, as read from the
 * configuration file.
 */
class Component(
    val key: String,
    private val configuration: Map<String, Any?> = emptyMap()
) {
    fun getStringConfigurationOrNull(name: String): String? = configuration[name]?.toString()

    fun getStringConfiguration(name: String): String? = getStringConfigurationOrNull(name)

    fun getStringConfigurationNonNull(name: String): String = getStringConfigurationOrNull(name) ?: ""

    /**
     * A boolean value or the string "true"; anything else, including a missing key, is false.
     */
    fun getBooleanConfiguration(name: String): Boolean =
        configuration[name]?.toString().toBoolean()

    /**
     * A colour written as "#RRGGBB" or "#AARRGGBB"; null when missing or not a colour.
     */
    fun getColorConfiguration(name: String): Int? =
        getStringConfigurationOrNull(name)?.let {
            try {
                Color.parseColor(it)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
}
