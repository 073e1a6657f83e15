package prefs

import android.content.SharedPreferences

/**
 * The older generation's preferences, set by RspCore.init.
 */
object SharedPreferencesHolder {
    lateinit var preferences: SharedPreferences
}
