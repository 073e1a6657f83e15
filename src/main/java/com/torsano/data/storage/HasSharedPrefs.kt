package com.torsano.data.storage

import android.content.SharedPreferences

/**
 * The SDK's two preference files: one for the app's key and settings, one for the current user.
 */
interface HasSharedPrefs {
    val defaultPrefs: Lazy<SharedPreferences>
    val userPrefs: Lazy<SharedPreferences>
}
