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

    /**
     * A map value, as the lookup of SDK events to app events; null when missing.
     */
    @Suppress("UNCHECKED_CAST")
    fun getMapConfigurationForTracking(name: String): Map<String, Any?>? = configuration[name] as? Map<String, Any?>

    /**
     * The links named under "navigation" (a list of components, each with its "key").
     */
    fun navigation(name: String): Navigation? =
        ((configuration["navigation"] as? Map<*, *>)?.get(name) as? List<*>)?.let { links ->
            @Suppress("UNCHECKED_CAST")
            Navigation(links.mapNotNull { it as? Map<String, Any?> }.map { Component(it["key"]?.toString() ?: "", it) })
        }
}
