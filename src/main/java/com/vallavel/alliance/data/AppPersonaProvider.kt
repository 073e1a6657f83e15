/*
 * Parses the configuration JSON into two snapshots, the persona and the release. Both are readable
 * from outside, but only load replaces them. Nested JSON objects and arrays are turned into plain
 * maps and lists, so Component reads ordinary Kotlin values.
 */
package com.vallavel.alliance.data

import com.vallavel.alliance.data.models.configuration.AppPersona
import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.Includes

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the app's configuration: the current persona and the release's components.
 */
object AppPersonaProvider {
    var currentPersona = AppPersona()
        private set
    var appStoreRelease = AppStoreRelease()
        private set

    /**
     * Reads the configuration file's text: "persona", "components", "groups", "resources" and
     * "includes".
     */
    fun load(json: String) {
        val root = JSONObject(json)
        val persona = root.optJSONObject("persona") ?: JSONObject()
        // optString returns "" for a missing key, so a missing initial_deep_link and an empty one
        // both become null.
        currentPersona = AppPersona(
            initialDeepLink = persona.optString("initial_deep_link").ifEmpty { null },
            adConfig = persona.optJSONObject("ad_config")?.let { toComponent("ad_config", it) }
        )
        val groups = root.optJSONArray("groups") ?: JSONArray()
        appStoreRelease = AppStoreRelease(
            components = toComponents(root.optJSONObject("components")),
            groups = (0 until groups.length()).map { groups.getJSONObject(it) }
                .associate { it.getString("uuid") to toComponents(it.optJSONObject("components")) },
            resources = toMap(root.optJSONObject("resources") ?: JSONObject()).mapValues { it.value.toString() },
            includes = Includes(root.optJSONObject("includes")?.optBoolean("google_ads") ?: false)
        )
    }

    private fun toComponents(json: JSONObject?): Map<String, Component> =
        json?.keys()?.asSequence()?.associateWith { toComponent(it, json.getJSONObject(it)) } ?: emptyMap()

    private fun toComponent(key: String, json: JSONObject) = Component(key, toMap(json))

    private fun toMap(json: JSONObject): Map<String, Any?> =
        json.keys().asSequence().associateWith { toValue(json.get(it)) }

    /**
     * JSON null becomes Kotlin null, so it reads like an absent value. Arrays are converted
     * element by element, e.g. [1, {"a": null}] becomes listOf(1, mapOf("a" to null)).
     */
    private fun toValue(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { toValue(value.get(it)) }
        else -> value
    }
}
