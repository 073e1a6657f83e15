/*
 * Keeps the SDK's API key, environment override, users, sync flag and status store in two private
 * shared preference files, each opened on first use. Users and the status store are stored as JSON
 * through the given Json instance, and reads that find nothing or fail to decode fall back to null
 * or the empty store. Every write uses apply, so a value can be read back at once while the disk
 * write happens later.
 */
package com.torsano.data.storage

import android.content.Context
import android.content.SharedPreferences
import com.torsano.domain.entities.Environment
import com.torsano.domain.entities.UserInput
import com.torsano.domain.entities.UserStatusStore
import kotlinx.serialization.json.Json

/**
 * The API key, environment override, users and the user's status store, kept in shared preferences
 * as JSON under the keys that Storyteller reads.
 */
internal class SharedPrefsService(
    context: Context,
    val json: Json,
) : HasSharedPrefs, PreferenceService, ReadStatusService {

    /**
     * Opened lazily, so no file is touched until the first read or write; this file holds the API
     * key, environment override, default hashed user and debug switch.
     */
    override val defaultPrefs: Lazy<SharedPreferences> =
        lazy { context.getSharedPreferences("StorytellerPrefs", Context.MODE_PRIVATE) }
    /**
     * Holds the current user, the remote sync flag and the status store, so wiping one user
     * touches only this file.
     */
    override val userPrefs: Lazy<SharedPreferences> =
        lazy { context.getSharedPreferences("StorytellerUserPref", Context.MODE_PRIVATE) }

    fun saveApiKey(apiKey: String) = defaultPrefs.value.edit().putString(KEY_API_KEY, apiKey).apply()

    fun saveEnvironmentOverride(environment: Environment) =
        defaultPrefs.value.edit().putString(KEY_ENVIRONMENT_OVERRIDE, environment.serializedValue).apply()

    fun defaultEnvironment(): Environment = Environment.PRODUCTION

    fun saveDefaultHashedUser(user: UserInput) =
        defaultPrefs.value.edit().putString(KEY_DEFAULT_HASHED_USER, json.encodeToString(UserInput.serializer(), user)).apply()

    fun removeDefaultUser() = defaultPrefs.value.edit().remove(KEY_DEFAULT_USER).apply()

    /**
     * A stored string that no longer decodes gives null, just as a missing one does, rather than
     * throwing.
     */
    fun currentUser(): UserInput? = userPrefs.value.getString(KEY_CURRENT_USER, null)
        ?.let { runCatching { json.decodeFromString(UserInput.serializer(), it) }.getOrNull() }

    fun saveUser(user: UserInput) =
        userPrefs.value.edit().putString(KEY_CURRENT_USER, json.encodeToString(UserInput.serializer(), user)).apply()

    fun clearUser() = userPrefs.value.edit().remove(KEY_CURRENT_USER).apply()

    fun removeLegacyUser() = userPrefs.value.edit().remove(KEY_LEGACY_USER).apply()

    fun setRemoteStoreSynced(synced: Boolean) = userPrefs.value.edit().putBoolean(KEY_REMOTE_STORE_SYNCED, synced).apply()

    /**
     * False when the flag was never written.
     */
    fun isRemoteStoreSynced(): Boolean = userPrefs.value.getBoolean(KEY_REMOTE_STORE_SYNCED, false)

    fun saveUserStatusStore(store: UserStatusStore) =
        userPrefs.value.edit().putString(KEY_STATUS_STORE, json.encodeToString(UserStatusStore.serializer(), store)).apply()

    /**
     * getString is nullable on the platform side, hence the second fallback; empty until
     * saveApiKey has run.
     */
    override fun getApiKey(): String = defaultPrefs.value.getString(KEY_API_KEY, "") ?: ""

    override fun getUserInput(): UserInput? = currentUser()

    override fun isDebugToolsEnabled(): Boolean = defaultPrefs.value.getBoolean(KEY_DEBUG_TOOLS, false)

    /**
     * Missing or undecodable data gives UserStatusStore.EMPTY, so callers never handle null.
     */
    override fun status(): UserStatusStore = userPrefs.value.getString(KEY_STATUS_STORE, null)
        ?.let { runCatching { json.decodeFromString(UserStatusStore.serializer(), it) }.getOrNull() }
        ?: UserStatusStore.EMPTY

    override fun save(status: UserStatusStore) = saveUserStatusStore(status)

    /**
     * Changing any of these strings leaves values already stored under the old key unread.
     */
    companion object {
        const val KEY_API_KEY = "StorytellerPrefs.PREFS_KEY_API_KEY"
        const val KEY_ENVIRONMENT_OVERRIDE = "StorytellerPrefs.PREFS_KEY_ENVIRONMENT_OVERRIDE"
        const val KEY_DEFAULT_USER = "StorytellerPrefs.PREFS_KEY_DEFAULT_USER"
        const val KEY_DEFAULT_HASHED_USER = "StorytellerUserPref.PREFS_KEY_DEFAULT_HASHED_USER"
        const val KEY_LEGACY_USER = "StorytellerUserPref.PREFS_KEY_USER"
        const val KEY_CURRENT_USER = "StorytellerUserPref.PREFS_KEY_CURRENT_USER"
        const val KEY_REMOTE_STORE_SYNCED = "StorytellerUserPref.PREFS_KEY_REMOTE_STORE_SYNCED"
        const val KEY_STATUS_STORE = "StorytellerUserPref.PREFS_KEY_STATUS_STORE"
        const val KEY_DEBUG_TOOLS = "StorytellerPrefs.PREFS_KEY_DEBUG_TOOLS"
    }
}
