package com.torsano.data.ads

/**
 * The ad units the ad service has loaded; null until they are known.
 */
data class AdsDataState(val adUnits: List<String>? = null)
