/*
 * Keeps the custom attributes as one JSON string of a string map, the followed categories as a
 * string set, and the locale, all in one preferences file. Each change reads the current value,
 * builds a new one and writes it back with apply.
 */
package com.torsano.device.userattibutes

import android.content.Context
import android.content.SharedPreferences
import com.torsano.domain.usecases.attributes.UserAttributes
import com.torsano.domain.usecases.attributes.UserAttributes.Companion.KEY_LOCALE
import com.torsano.domain.usecases.attributes.UserAttributes.Companion.KEY_USER_ATTRIBUTES
import com.torsano.domain.usecases.attributes.UserAttributes.Companion.KEY_USER_FOLLOWED_CATEGORIES
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * The host's custom attributes for the user, the followed categories and the locale, kept in
 * shared preferences so that they outlive the process.
 */
class UserAttributesSharedPrefs(context: Context) : UserAttributes {

    /**
     * Lazy, so the file is opened on first use and not when the object is built.
     */
    internal val prefs: SharedPreferences by lazy { context.getSharedPreferences("StorytellerUserAttributes", Context.MODE_PRIVATE) }
    private val mapSerializer = MapSerializer(String.serializer(), String.serializer())

    /**
     * Synchronized so that two concurrent setters cannot both read the old map and lose one write.
     * For example, {"a":"1"} with ("b" to "2") becomes {"a":"1","b":"2"}, and an existing key gets
     * the new value.
     */
    @Synchronized
    override fun setCustomAttribute(key: String, value: String) = saveAttributes(getCustomAttributes() + (key to value))

    @Synchronized
    override fun removeCustomAttribute(key: String) = saveAttributes(getCustomAttributes() - key)

    /**
     * No stored string gives an empty map; a string that is not a JSON object of strings makes
     * decodeFromString throw.
     */
    override fun getCustomAttributes(): Map<String, String> =
        prefs.getString(KEY_USER_ATTRIBUTES, null)?.let { Json.decodeFromString(mapSerializer, it) } ?: emptyMap()

    /** Each attribute as "key:value", the form the SDK's events carry. */
    override fun getFormattedCustomAttributesForEvents(): Set<String> =
        getCustomAttributes().map { (key, value) -> "$key:$value" }.toSet()

    /**
     * The set getStringSet returns is copied, so callers never hold the stored instance.
     */
    override fun getFollowedCategories(): Set<String> =
        prefs.getStringSet(KEY_USER_FOLLOWED_CATEGORIES, null)?.toSet() ?: emptySet()

    override fun addFollowedCategory(category: String) = addFollowedCategories(listOf(category))

    /**
     * Set union drops duplicates: {"news"} plus ["news","sport"] gives {"news","sport"}.
     */
    @Synchronized
    override fun addFollowedCategories(categories: List<String>) =
        prefs.edit().putStringSet(KEY_USER_FOLLOWED_CATEGORIES, getFollowedCategories() + categories).apply()

    /**
     * Removing a category that is not followed still writes the same set back.
     */
    @Synchronized
    override fun removeFollowedCategory(category: String) =
        prefs.edit().putStringSet(KEY_USER_FOLLOWED_CATEGORIES, getFollowedCategories() - category).apply()

    override fun setLocale(locale: String) = prefs.edit().putString(KEY_LOCALE, locale).apply()

    private fun saveAttributes(attributes: Map<String, String>) =
        prefs.edit().putString(KEY_USER_ATTRIBUTES, Json.encodeToString(mapSerializer, attributes)).apply()
}
