/*
 * Carries one standard ad's native and banner forms, its format and its response id, each of them
 * nullable.
 */
package com.torsano.domain.entities.ads

data class StandardAdMetaData(
    val nativeAd: StorytellerStandardAd.NativeStandardAd?,
    val bannerAd: StorytellerStandardAd.BannerStandardAd?,
    val adFormat: AdFormat?,
    val googleAdResponseId: String?,
)
