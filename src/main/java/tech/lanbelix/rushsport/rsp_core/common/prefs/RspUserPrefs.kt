/*
 * Reads, writes and removes one JSON user record under the "user" key of a private
 * SharedPreferences file, whose name is produced by the inherited encrypt call.
 */
package tech.lanbelix.rushsport.rsp_core.common.prefs

import android.content.Context
import android.content.SharedPreferences

import cache.CacheHelper

import chat.ChatConstants

import tech.lanbelix.rushsport.rsp_core.common.RspJsonManager

class RspUserPrefs(context: Context) : CacheHelper() {
    val name: String = encrypt("sharedPrefsName")

    val prefs: SharedPreferences = context
        .getSharedPreferences(
            name,
            Context.MODE_PRIVATE
        )

    fun loadUser(): ChatConstants? {
        return prefs.getString("user", null)?.let {
            // A stored string that fails to parse yields null instead of throwing.
            runCatching { RspJsonManager.fromJson2(it, ChatConstants::class.java) }.getOrNull()
        }
    }

    fun saveUser() {
        // This always writes ChatConstants.defaultValue, since the method takes no user argument.
        prefs.edit().putString("user", RspJsonManager.toJson(ChatConstants.defaultValue)).apply()
    }

    fun clearUser() {
        prefs.edit().remove("user").apply()
    }
}
