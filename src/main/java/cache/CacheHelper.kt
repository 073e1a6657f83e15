package cache

import android.content.SharedPreferences
import java.security.MessageDigest

/**
 * Names of the preference files and keys, hashed so that they do not show in the app's data.
 */
open class CacheHelper {
    companion object {
        fun encrypt(value: String): String =
            MessageDigest.getInstance("SHA-256").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }

        /** Removes the items cached under the keys' hashed names. */
        fun removeCachedLongIds(preferences: SharedPreferences, keys: Array<CachedLongIdKey>) {
            val editor = preferences.edit()
            keys.forEach { editor.remove(encrypt(it.getHashKey())) }
            editor.apply()
        }
    }
}
