package analytics

import android.content.Context

/**
 * Keeps the consent the host passed at launch where KeroOptInRetriever reads it
 * (prefs OPT_IN_PREFS, key OPT_IN).
 */
class OptInReporter(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences("OPT_IN_PREFS", Context.MODE_PRIVATE)

    fun report(optIn: String) {
        preferences.edit().putString("OPT_IN", optIn).apply()
    }
}
