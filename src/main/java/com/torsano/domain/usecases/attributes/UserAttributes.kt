/*
 * Declares operations for reading and changing custom string attributes and followed categories,
 * and for setting a locale.
 */
package com.torsano.domain.usecases.attributes

interface UserAttributes {

    fun setCustomAttribute(key: String, value: String)

    fun removeCustomAttribute(key: String)

    fun getCustomAttributes(): Map<String, String>

    fun getFormattedCustomAttributesForEvents(): Set<String>

    fun getFollowedCategories(): Set<String>

    fun addFollowedCategory(category: String)

    fun addFollowedCategories(categories: List<String>)

    fun removeFollowedCategory(category: String)

    fun setLocale(locale: String)

    /**
     * Key strings shared with implementations and callers; no interface method refers to them.
     */
    companion object {
        const val KEY_USER_ATTRIBUTES = "userAttributes"
        const val KEY_USER_FOLLOWED_CATEGORIES = "userFollowedCategories"
        const val KEY_LOCALE = "stLocale"
    }
}
