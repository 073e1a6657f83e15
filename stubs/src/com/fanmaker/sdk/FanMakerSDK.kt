/*
 * Stands in for the loyalty SDK (not served by any registry here): it keeps the key it was
 * initialised with and the identifiers the host gives it, for its web view screen.
 */
package com.fanmaker.sdk

object FanMakerSDK {
    var sdkKey: String? = null
        private set
    var isLocationTrackingEnabled = false
        private set
    var ticketmasterID: String = ""
    var pushNotificationToken: String = ""
    val arbitraryIdentifiers: MutableMap<String, String> = linkedMapOf()

    fun initialize(apiKey: String) {
        sdkKey = apiKey
    }

    fun enableLocationTracking() {
        isLocationTrackingEnabled = true
    }
}
