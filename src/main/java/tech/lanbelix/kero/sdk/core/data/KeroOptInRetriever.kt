/*
 * Reads the opt-in value stored in private shared preferences.
 */
package tech.lanbelix.kero.sdk.core.data

import android.content.Context
import android.content.SharedPreferences

object KeroOptInRetriever {

    fun getOptInData(ctx: Context): String {
        val sharedPreferences: SharedPreferences =  ctx.getSharedPreferences("OPT_IN_PREFS", Context.MODE_PRIVATE)
        // A missing or null stored value both become "Not specified".
        return sharedPreferences.getString("OPT_IN", "Not specified") ?: "Not specified"
    }
}
