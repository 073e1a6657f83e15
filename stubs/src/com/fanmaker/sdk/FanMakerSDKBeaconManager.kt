/*
 * Stands in for the loyalty SDK's beacon manager (not served here). There are no beacons and no
 * loyalty server: fetching the regions finds none.
 */
package com.fanmaker.sdk

import android.app.Application

class FanMakerSDKBeaconManager(private val application: Application) {
    var regions: List<String> = emptyList()
        private set

    fun fetchBeaconRegions() {
        checkNotNull(FanMakerSDK.sdkKey) { "The SDK is not initialised" }
        regions = emptyList()
    }
}
