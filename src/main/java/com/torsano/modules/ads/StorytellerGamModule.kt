/*
 * Loads ads from Google Ad Manager for the Storyteller SDK and turns viewer activity on those ads
 * into tracking calls. Instances are kept per key in a companion map and built by initInstance,
 * which hands the lazily created cache, banner, native and key-value providers to bind; these must
 * be bound before getAd or onUserActivityOccurred use them. The host configures an instance
 * through one of the init overloads. getAd then resolves an ad unit, builds one AdLoader that
 * accepts native, banner and custom format responses, and sends a request carrying client and SDK
 * key-value pairs. Custom format ads are mapped here and stored in the cache's ads map under a
 * fresh UUID, which onUserActivityOccurred later looks up by the activity's adId.
 */
package com.torsano.modules.ads

import android.content.Context
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.formats.AdManagerAdViewOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.torsano.Storyteller
import com.torsano.domain.ads.entities.CustomNativeTemplateIds
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.ads.ports.StorytellerModule
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.modules.ads.adloading.BannerAdLoadLambda
import com.torsano.modules.ads.adloading.DefaultAdUnitProvider
import com.torsano.modules.ads.adloading.EmptyMapLambda
import com.torsano.modules.ads.adloading.GamAdListener
import com.torsano.modules.ads.adloading.GamModuleFactory
import com.torsano.modules.ads.adloading.NativeAdResponseLambda
import com.torsano.modules.ads.banner.AdEventHolder
import com.torsano.modules.ads.banner.AdCacheHolder
import com.torsano.modules.ads.nativeads.AdActionBuilder
import com.torsano.modules.ads.nativeads.AdActionFactory
import com.torsano.modules.ads.nativeads.AdEventTrackerFactory
import com.torsano.modules.ads.nativeads.AdTrackingParams
import com.torsano.modules.ads.nativeads.KeyValuePairsProviderFactory
import com.torsano.modules.ads.nativeads.NativeAdCache
import com.torsano.modules.ads.nativeads.NativeAdCacheClearer
import com.torsano.modules.ads.nativeads.NativeAdClicker
import com.torsano.modules.ads.nativeads.NativeAdImpressionRecorder
import com.torsano.modules.ads.nativeads.NativeAdMeasurementStarter
import com.torsano.modules.ads.nativeads.NativeAdViewBinder
import com.torsano.modules.ads.customformat.toUrlString
import com.torsano.modules.ads.logging.AdLog
import com.torsano.modules.ads.logging.DebugLogger
import com.torsano.modules.ads.logging.ReleaseLogger
import com.torsano.modules.ads.nativead.NativeAdController
import com.torsano.modules.ads.nativead.EventTrackerHolder
import com.torsano.remote.ads.StorytellerAdTrackingPixel
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * modules that the SDK runtime can use to obtain ads from.
 */
@Singleton
class StorytellerGamModule @Inject constructor(
    private val applicationContext: Context
) : StorytellerModule {

    /**
     * lambda that should provide the ad unit id for the ad-request, allowing clients to create their
     * own custom ad unit. Used for both stories and clips
     */
    private var adUnit: (StorytellerAdRequestInfo) -> String? = DefaultAdUnitProvider
    /**
     * Set only by bind; reading any of these lateinit fields before bind has run throws
     * UninitializedPropertyAccessException, so every instance used by the SDK must come through
     * initInstance.
     */
    private lateinit var customNativeAdsManagerLazy: Lazy<NativeAdCache>
    internal lateinit var bannerAdsManagerLazy: Lazy<AdEventHolder>
    internal lateinit var nativeAdsManagerLazy: Lazy<NativeAdController>

    /**
     * Main dispatcher so ad-load lambdas and cache clearing run on the UI thread; the
     * SupervisorJob keeps one failing child coroutine from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Provider of the key-value pairs the SDK adds to each ad request
     */
    internal lateinit var kvpProvider: Lazy<AdTrackingParams>
    /**
     * Receives Lazy wrappers, so nothing behind them is created until the first get() call, for
     * example in getAd or onUserActivityOccurred.
     */
    internal fun bind(
        customNativeAdsManagerLazy: Lazy<NativeAdCache>,
        bannerAdsManagerLazy: Lazy<AdEventHolder>,
        nativeAdsManagerLazy: Lazy<NativeAdController>,
        kvpProvider: Lazy<AdTrackingParams>,
    ) {
        this.customNativeAdsManagerLazy = customNativeAdsManagerLazy
        this.bannerAdsManagerLazy = bannerAdsManagerLazy
        this.nativeAdsManagerLazy = nativeAdsManagerLazy
        this.kvpProvider = kvpProvider
    }

    /**
     * Invoked on every getAd call, so the host can return different pairs per request; the default
     * supplies no client pairs.
     */
    var clientKeyValuePairs: () -> Map<String, String> = EmptyMapLambda
    /**
     * Written only by the deprecated init overload; getAd uses it as the fallback when the adUnit
     * lambda returns null.
     */
    private var adUnitId: String? = null
    /**
     * When null, getAd requests the custom format ad with an empty template id.
     */
    private var templateIds: CustomNativeTemplateIds? = null

    @Deprecated(
        "This method will be removed in the next release",
        replaceWith = ReplaceWith(
            "init(adUnitId: (StorytellerAdRequestInfo) -> String, templateIds: CustomNativeTemplateIds?, keyValuePairs: () -> Map<String, String>)"
        )
    )
    /**
     * Leaves the adUnit lambda untouched, so getAd still asks that lambda first and uses this
     * string only when the lambda returns null.
     */
    fun init(
        adUnitId: String,
        templateIds: CustomNativeTemplateIds? = null,
        keyValuePairs: () -> Map<String, String> = EmptyMapLambda
    ) {
        this.adUnitId = adUnitId
        this.templateIds = templateIds
        this.clientKeyValuePairs = keyValuePairs
    }

    /**
     * Does not clear adUnitId, so a string set earlier through the deprecated overload stays as
     * the fallback for requests where this lambda returns null.
     */
    fun init(
        adUnit: (StorytellerAdRequestInfo) -> String?,
        templateIds: CustomNativeTemplateIds? = null,
        keyValuePairs: () -> Map<String, String> = EmptyMapLambda
    ) {
        this.adUnit = adUnit
        this.templateIds = templateIds
        this.clientKeyValuePairs = keyValuePairs
    }

    companion object {
        /**
         * A ConcurrentHashMap, so reads in getInstance can happen without holding the lock while
         * another thread inserts.
         */
        @Volatile
        private var instances: MutableMap<String, StorytellerGamModule> = ConcurrentHashMap()
        /**
         * Key used when getInstance is called without one and when initInstance receives a null
         * key.
         */
        const val DEFAULT_KEY = "default"

        /**
         * Builds the module by hand from Dagger factories: DoubleCheck.provider memoizes each
         * factory, so a provider yields one instance, and DoubleCheck.lazy defers creation until
         * first use. The finished module is stored in the map before it is returned.
         */
        private fun initInstance(applicationContext: Context, key: String?): StorytellerGamModule {
            val context = Preconditions.checkNotNull(applicationContext)
            Preconditions.checkBuilderRequirement(context, Context::class.java)
            val contextFactory = InstanceFactory.create(context)
            val moduleProvider = DoubleCheck.provider(GamModuleFactory(contextFactory))
            val eventTrackerProvider = DoubleCheck.provider(AdEventTrackerFactory.INSTANCE)
            val nativeAdCacheProvider = DoubleCheck.provider(AdActionFactory(eventTrackerProvider))
            val bannerAdsManagerProvider = DoubleCheck.provider(AdCacheHolder.cacheFactory)
            val nativeAdsManagerProvider = DoubleCheck.provider(EventTrackerHolder.trackerFactory)
            // The stored and returned module is the one GamModuleFactory creates, not a module
            // passed in; bind must run on it before anyone calls getAd.
            val module: StorytellerGamModule = moduleProvider.get()
            module.bind(
                DoubleCheck.lazy(nativeAdCacheProvider),
                DoubleCheck.lazy(bannerAdsManagerProvider),
                DoubleCheck.lazy(nativeAdsManagerProvider),
                DoubleCheck.lazy(KeyValuePairsProviderFactory.INSTANCE)
            )
            instances[key ?: DEFAULT_KEY] = module
            AdLog.logger.log("StorytellerGam instance initialized", null)
            return module
        }

        /**
         * Obtain the framework. Initializes a framework with a key if one doesn't exist.
         *
         * @param applicationContext necessary for creation of the component
         * @param key the key for the initialization
         * @param enableDebugLogging whether debug logging is enabled
         */
        fun getInstance(
            applicationContext: Context,
            key: String = DEFAULT_KEY,
            enableDebugLogging: Boolean = true
        ): StorytellerGamModule {
            // Double-checked lookup: the first read skips the lock; on a miss the read is repeated
            // inside synchronized(this), so two threads racing on the same new key create only one
            // instance.
            return (
                instances[key]
                    ?: synchronized(this) {
                        instances[key]
                            ?: initInstance(applicationContext, key)
                    }
                ).also {
                // Runs on every call, including when the instance already existed, so the last
                // caller's flag decides the global AdLog logger; the default of true selects
                // DebugLogger.
                if (enableDebugLogging) {
                    AdLog.logger = DebugLogger()
                } else {
                    AdLog.logger = ReleaseLogger()
                }
            }
        }

        /**
         * IMAGE through CLICK_CTA are the asset names getAd reads from a custom format ad; a
         * missing asset yields null and the matching ad field stays null.
         */
        const val IMAGE = "Image"
        const val VIDEO_URL = "VideoURL"
        const val CLICK_TYPE = "ClickType"
        const val CLICK_URL = "ClickURL"
        const val TRACKING_URL = "TrackingURL"
        const val ADVERTISER_NAME = "AdvertiserName"
        const val PLAY_STORE_ID = "PlayStoreId"
        const val CLICK_CTA = "ClickThroughCTA"
        const val CREATIVE_TYPE = "CreativeType"
        const val DEFAULT_AD_DURATION = 5
        const val LONG_PRESS_THRESHOLD = 500
    }

    /**
     * Tracking actions are launched on eventTracker.scope, while cache clearing uses this module's
     * main scope. Each tracking branch runs only when adTracking is enabled in
     * Storyteller.eventTrackingOptions and the activity's adId matches an entry in the cache's ads
     * map.
     */
    override fun onUserActivityOccurred(
        type: UserActivity.EventType,
        data: UserActivity
    ) {
        with(customNativeAdsManagerLazy.get()) {
            with(data.adId) {
                // With a null adId no tracking branch runs, but the dismissal check below still
                // clears the cache.
                this?.let { adId ->
                    when (type) {
                        // Ids that getAd never stored, such as those of native or banner ads, find
                        // no entry here and are skipped silently.
                        UserActivity.EventType.AD_ACTION_BUTTON_TAPPED -> {
                            ads[adId]?.let { ad ->
                                if (Storyteller.eventTrackingOptions.enableAdTracking) {
                                    eventTracker.scope.launch { NativeAdClicker(ad).click() }
                                }
                            }
                        }

                        // The impression is recorded whether or not a view is supplied;
                        // measurement needs the view, so it starts only when adView is non-null.
                        UserActivity.EventType.OPENED_AD -> {
                            val adView = data.adView
                            ads[adId]?.let { ad ->
                                if (Storyteller.eventTrackingOptions.enableAdTracking) {
                                    eventTracker.scope.launch { NativeAdImpressionRecorder(ad).record() }
                                }
                                if (adView != null) {
                                    if (Storyteller.eventTrackingOptions.enableAdTracking) {
                                        eventTracker.scope.launch {
                                            NativeAdMeasurementStarter(
                                                ad,
                                                adView
                                            ).start()
                                        }
                                    }
                                }
                            }
                        }

                        // Needs both a view and a cached ad; if either is missing, nothing is
                        // bound.
                        UserActivity.EventType.FINISHED_AD -> {
                            data.adView?.let { adView ->
                                ads[adId]?.let { ad ->
                                    if (Storyteller.eventTrackingOptions.enableAdTracking) {
                                        eventTracker.scope.launch {
                                            NativeAdViewBinder(ad, adView).bind()
                                        }
                                    }
                                }
                            }
                        }

                        else -> Unit
                    }
                }
            }
            // Checked for every activity, whether or not it carries an adId, so dismissing an ad,
            // a story or a clip clears the cache.
            if (type == UserActivity.EventType.DISMISSED_AD ||
                type == UserActivity.EventType.DISMISSED_STORY ||
                type == UserActivity.EventType.DISMISSED_CLIP
            ) {
                // this@with is the NativeAdCache from the outer with, not the adId receiver of the
                // inner one.
                scope.launch { NativeAdCacheClearer(this@with).clear() }
            }
        }
    }

    /**
     * Returns without loading when no ad unit can be resolved. Otherwise it configures one loader
     * for native, banner and custom format ads; whichever response the server sends reaches
     * onComplete through its handler, and GamAdListener reports failures to onError.
     */
    override fun getAd(
        adContext: AdContext,
        adRequestInfo: StorytellerAdRequestInfo,
        onComplete: (StorytellerAd) -> Unit,
        onError: (String) -> Unit
    ) {
        AdLog.logger.log("Requesting Standard ad", null)

        // The lambda wins over the stored string: if it returns null and the deprecated init set
        // "x", "x" is used; if both are null, onError is called and the function returns before
        // any loader is built.
        val adUnitId: String = adUnit(adRequestInfo) ?: adUnitId
        ?: run {
            AdLog.logger.logError("Ad unit id is not set", null, null)
            onError("Ad unit id is not set")
            return
        }

        // Custom controls are requested and playback starts muted for video in native ads.
        val videoOptions = VideoOptions.Builder()
            .setCustomControlsRequested(true)
            .setStartMuted(true)
            .build()
        val adSize = getAdSize(adContext.context)

        val nativeAdOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()

        // Picks stories or clips ids by adContext.isForStories; null templateIds or a null entry
        // both yield an empty string.
        val customNativeAdTemplateId = templateIds?.let {
            (if (adContext.isForStories) it.stories else it.clips).orEmpty()
        }.orEmpty()
        AdLog.logger.log(
            "Requesting an ad with template id: $customNativeAdTemplateId, " +
                "ad unit id: $adUnitId",
            null
        )
        // Mutable holders handed both to the load lambdas and to GamAdListener, so response ids
        // written by one side can be read by the other.
        val bannerAdResponseId = Ref.ObjectRef<String?>()
        val nativeAdResponseId = Ref.ObjectRef<String?>()

        // All callbacks below belong to this single loader and this single request.
        val adLoader = AdLoader.Builder(applicationContext, adUnitId)
            .forNativeAd { nativeAd ->
                scope.launch {
                    NativeAdResponseLambda(
                        nativeAdResponseId,
                        nativeAd,
                        this@StorytellerGamModule,
                        adContext,
                        adRequestInfo,
                        onComplete,
                    ).invoke()
                }
            }
            .forAdManagerAdView({ bannerAdView ->
                AdLog.logger.log("Banner ad loaded", null)
                // The banner size passed below comes from getAdSize and so depends on the screen
                // of adContext.context.
                scope.launch {
                    BannerAdLoadLambda(
                        bannerAdResponseId,
                        bannerAdView,
                        this@StorytellerGamModule,
                        onComplete,
                        adRequestInfo,
                    ).invoke()
                }
            }, adSize)
            .withAdManagerAdViewOptions(
                AdManagerAdViewOptions.Builder().build()
            )
            .forCustomFormatAd(
                customNativeAdTemplateId,
                { customFormatAd ->
                    AdLog.logger.log("Custom format ad loaded", null)
                    // Handle the custom format ad.
                    with(customNativeAdsManagerLazy.get()) {
                        // A fresh UUID per loaded ad becomes both the StorytellerAd id and the key
                        // under which the raw ad is cached, so later activity events must echo
                        // this id.
                        val adId = UUID.randomUUID().toString()
                        val advertiserName = AdActionBuilder.toTrimmedString(customFormatAd.getText(ADVERTISER_NAME))
                        val imageUrl = customFormatAd.getImage(IMAGE)?.uri?.toUrlString()
                        val videoUrl = AdActionBuilder.toTrimmedString(customFormatAd.getText(VIDEO_URL))
                        val clickType = AdActionBuilder.toTrimmedString(customFormatAd.getText(CLICK_TYPE))
                        val clickUrl = AdActionBuilder.toTrimmedString(customFormatAd.getText(CLICK_URL))
                        val playStoreId = AdActionBuilder.toTrimmedString(customFormatAd.getText(PLAY_STORE_ID))
                        val buttonLabel = AdActionBuilder.toTrimmedString(customFormatAd.getText(CLICK_CTA))
                        val openedMeasurementUrl = AdActionBuilder.toTrimmedString(customFormatAd.getText(TRACKING_URL))

                        // Only an OPENED_AD pixel can be added, and only when the tracking URL
                        // asset is present.
                        val trackingPixels = ArrayList<StorytellerAdTrackingPixel>()
                        if (openedMeasurementUrl != null) {
                            trackingPixels.add(
                                StorytellerAdTrackingPixel(UserActivity.EventType.OPENED_AD, openedMeasurementUrl)
                            )
                        }

                        // Image creatives take precedence over video creatives
                        val ad: StorytellerAd? = when {
                            // Image wins when both assets exist; if neither exists, ad is null and
                            // the request ends in onError.
                            imageUrl != null -> StorytellerAd.createImageAd(
                                adId,
                                advertiserName,
                                trackingPixels,
                                imageUrl,
                                action = if (!clickType.isNullOrEmpty()) {
                                    // An action is built only for a non-empty click type; null or
                                    // "" gives an ad with no action.
                                    AdActionBuilder.createAdAction(clickType, clickUrl, buttonLabel, playStoreId)
                                } else {
                                    null
                                }
                            )

                            videoUrl != null -> StorytellerAd.createVideoAd(
                                adId,
                                advertiserName,
                                trackingPixels,
                                videoUrl,
                                action = if (!clickType.isNullOrEmpty()) {
                                    AdActionBuilder.createAdAction(clickType, clickUrl, buttonLabel, playStoreId)
                                } else {
                                    null
                                }
                            )

                            else -> null
                        }

                        // The raw custom format ad is cached before onComplete, so activity events
                        // fired from onComplete can already find it.
                        if (ad != null) {
                            ads[ad.id] = customFormatAd
                            onComplete(ad)
                        } else {
                            onError("Failed to map custom native ad")
                        }
                    }
                },
                { customFormatAd, assetName ->
                    AdLog.logger.log(
                        "Click events are handled natively $customFormatAd $assetName",
                        null
                    )
                }
            )
            .withAdListener(
                GamAdListener(
                    nativeAdResponseId,
                    bannerAdResponseId,
                    this,
                    onError,
                )
            )
            .withNativeAdOptions(nativeAdOptions)
            .build()

        // Both maps are computed per request; the SDK pairs depend on adRequestInfo.
        val kvpFromClient = clientKeyValuePairs()
        val kvpFromSdk = kvpProvider.get().buildTrackingParams(adRequestInfo)
        // With Map.plus the SDK value replaces a client value on a shared key: client {a=1, b=2}
        // plus SDK {b=3} gives a=1, b=3.
        val kvp = kvpFromClient.plus(kvpFromSdk).entries
        // Bundle up the key-value-pairs that the client and/or SDK wants to send up to the DFP URL
        val bundle = Bundle()
        for ((key, value) in kvp) {
            bundle.putString(key, value)
        }
        // Tell the ads SDK to add these params to the URL it creates
        val adRequest: AdManagerAdRequest = AdManagerAdRequest.Builder()
            .addNetworkExtrasBundle(
                AdMobAdapter::class.java,
                bundle
            )
            .build()
        // The result arrives asynchronously through the loader's callbacks, not through this call.
        adLoader.loadAd(adRequest)
    }

    /**
     * Converts screen pixels to dp and asks for an inline adaptive banner of full screen width and
     * a fixed fraction of screen height.
     */
    private fun getAdSize(context: Context): AdSize {
        // The banner height is a fixed fraction of the screen height in dp.
        val displayMetrics = context.resources.displayMetrics
        val density = displayMetrics.density
        // For heightPixels 2000 and density 2.0, the height is 1000 dp times 0.46153846, about
        // 461.5, which toInt truncates to 461; widthPixels 1080 gives 540 dp.
        val bannerHeight = displayMetrics.heightPixels / density * 0.46153846f
        // Get adaptive banner ad size and return for setting on the ad view.
        val bannerWidth = displayMetrics.widthPixels / density
        return AdSize.getInlineAdaptiveBannerAdSize(bannerWidth.toInt(), bannerHeight.toInt())
    }
}
