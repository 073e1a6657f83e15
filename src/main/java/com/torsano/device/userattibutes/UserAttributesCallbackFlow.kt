package com.torsano.device.userattibutes

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * The block of a callbackFlow of the categories the user follows: sent at once, then again after each
 * change of the user's attributes (of the one with the given key, or of any with none).
 */
class UserAttributesCallbackFlow(
    private val attributes: UserAttributesSharedPrefs,
    private val key: String? = null,
) : suspend (ProducerScope<Set<String>>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Set<String>>) {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
            if (key == null || key == changed) scope.trySend(attributes.getFollowedCategories())
        }
        scope.trySend(attributes.getFollowedCategories())
        attributes.prefs.registerOnSharedPreferenceChangeListener(listener)
        scope.awaitClose { attributes.prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }
}
