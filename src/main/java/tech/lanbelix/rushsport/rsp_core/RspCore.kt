/*
 * Holds process-wide setup. init must run with the application context before any other use: it
 * sets the lateinit connectivity manager that hasNetwork reads, opens the preferences stored in
 * SharedPreferencesHolder, and loads the API key from the manifest meta-data. Calling hasNetwork
 * before init fails because connectivityManager is still uninitialised.
 */
package tech.lanbelix.rushsport.rsp_core

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager

import cache.CacheHelper
import prefs.SharedPreferencesHolder
import cache.CachedLongIdKey
import tech.lanbelix.rushsport.RspMainActivity

object RspCore{

    lateinit var connectivityManager : ConnectivityManager
    private const val META_PROVIDE_API_KEY = "rushsports.provideApiKey"
    /**
     * Stays empty until initApiKey runs, and also stays empty when the manifest has meta-data but
     * no string under this key.
     */
    @JvmStatic
    var apiKey: String = ""

    fun init(applicationContext: Context) {
        RspMainActivity.init(applicationContext)
        connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        initPrefs(applicationContext)
        initApiKey(applicationContext)
    }

    private fun initApiKey(applicationContext: Context) {
        try {
            val ai = applicationContext.packageManager.getApplicationInfo(
                applicationContext.packageName,
                PackageManager.GET_META_DATA
            )
            // metaData is null when the manifest declares no meta-data, and the resulting
            // NullPointerException is caught below.
            val value = ai.metaData.getString(META_PROVIDE_API_KEY)
            apiKey = value ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            initApiKeyCatchFun(e)
        } catch (e: NullPointerException) {
            initApiKeyCatchFun(e)
        }
    }

    private fun initApiKeyCatchFun(e: Throwable) {
        e.printStackTrace()
        // Both caught failures end here and are rethrown as a NullPointerException that carries
        // setup instructions.
        throw NullPointerException("Please include to AndroidManifest <meta-data android:name=\"$META_PROVIDE_API_KEY\" android:value=\"<YOUR_APP_ID>\">")
    }

    private fun initPrefs(context: Context) {
        // The file name is passed through CacheHelper.encrypt rather than used as written.
        SharedPreferencesHolder.preferences = context.getSharedPreferences(CacheHelper.encrypt("ExamplePrefs"), Context.MODE_PRIVATE)
    }

    fun clearAllCaches() {
        val cachedLongIdKeys = arrayOf<CachedLongIdKey>()

        CacheHelper.removeCachedLongIds(SharedPreferencesHolder.preferences, cachedLongIdKeys)
    }

    fun hasNetwork(): Boolean {
        val activeNetwork = connectivityManager.activeNetworkInfo
        // A null activeNetworkInfo means there is no active network, so the result is false.
        return activeNetwork != null && activeNetwork.isConnected
    }
}
