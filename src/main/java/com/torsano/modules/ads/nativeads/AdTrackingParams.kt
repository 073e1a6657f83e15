/*
 * Builds the key-value tracking parameters attached to an ad request from the request info and the
 * global Storyteller settings. When ad tracking is off the map stays empty. Either way the result
 * is logged with the API key masked.
 */
package com.torsano.modules.ads.nativeads

import com.torsano.Storyteller
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.modules.ads.logging.AdLog

/**
 * Joins the non-null, non-empty external ids of the item's categories with commas, e.g. ids a,
 * null, "", b give "a,b".
 */
private fun joinCategoryIds(info: StorytellerAdRequestInfo): String {
    return info.itemInfo.categories
        .mapNotNull { it.externalId }
        .filter { it.isNotEmpty() }
        .joinToString(",")
}

internal class AdTrackingParams {
fun buildTrackingParams(adRequestInfo: StorytellerAdRequestInfo): LinkedHashMap<String, String> {
    // A LinkedHashMap keeps insertion order, so params come out in the order they are listed
    // below.
    val params = LinkedHashMap<String, String>()
    if (Storyteller.eventTrackingOptions.enableAdTracking) {
        // The when covers both request kinds with no else branch. Clips send the collection and
        // next-clip categories, and stories send the placement and the current categories.
        val entries = when (adRequestInfo) {
            is StorytellerAdRequestInfo.ClipsAdRequestInfo -> mapOf(
                "stApiKey" to Storyteller.currentApiKey,
                "stCollection" to adRequestInfo.collection,
                "stClipCategories" to joinCategoryIds(adRequestInfo),
                "stNextClipCategories" to adRequestInfo.nextClipCategories.mapNotNull { it.externalId }.filter { it.isNotEmpty() }
                    .joinToString(","),
                "stAdIndex" to "${adRequestInfo.adIndex}"
            )

            is StorytellerAdRequestInfo.StoriesAdRequestInfo -> mapOf(
                "stApiKey" to Storyteller.currentApiKey,
                "stCategories" to joinCategoryIds(adRequestInfo),
                "stPlacement" to adRequestInfo.placement,
                "stCurrentCategory" to adRequestInfo.categories.joinToString(","),
                "stAdIndex" to "${adRequestInfo.adIndex}"
            )
        }
        params.putAll(entries)
    }
    // The API key is masked in the log output
    val loggedParams = params.mapValues { (key, value) -> if (key == "stApiKey") "<redacted>" else value }
    AdLog.log("isAdTackingEnabled: ${Storyteller.eventTrackingOptions.enableAdTracking} -- added tracking params: $loggedParams")
    return params
}
}
