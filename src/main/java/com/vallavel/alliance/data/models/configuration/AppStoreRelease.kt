package com.vallavel.alliance.data.models.configuration

/**
 * The configuration the app was released with: its components (app-wide and per group), its
 * named resource strings and the features it includes.
 */
class AppStoreRelease(
    private val components: Map<String, Component> = emptyMap(),
    private val groups: Map<String, Map<String, Component>> = emptyMap(),
    val resources: Map<String, String> = emptyMap(),
    val includes: Includes = Includes()
) {
    fun component(key: String): Component? = components[key]

    /**
     * The group's own component for the key, else the app-wide one.
     */
    fun component(key: String, groupUuid: String?): Component? =
        groupUuid?.let { groups[it]?.get(key) } ?: component(key)
}

/**
 * The optional features of a build.
 */
data class Includes(val googleAds: Boolean = false)
