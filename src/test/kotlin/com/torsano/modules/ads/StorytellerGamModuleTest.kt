/*
 * Drives StorytellerGamModule as the SDK's host drives it: init sets an ad unit lambda and,
 * optionally, custom template ids and key-values. getAd then answers through onComplete or onError
 * once the main looper is idled. Answers become native ads, custom-format image or video ads, or
 * banners. The key-values a request carried are read back from the rendered subtitle text. User
 * activities given to onUserActivityOccurred become click, impression and view-measurement calls
 * recorded in NativeCustomFormatAd.reported, and these calls are governed by
 * Storyteller.eventTrackingOptions. The global Storyteller settings and the reported list are
 * reset around every test.
 */
package com.torsano.modules.ads

import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import android.widget.TextView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.torsano.Storyteller
import com.torsano.domain.ads.entities.CustomNativeTemplateIds
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.entities.StorytellerGamAdAction
import com.torsano.domain.ads.entities.StorytellerPlayerAction
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.UserActivity.EventType
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.ads.StorytellerStandardAd
import com.torsano.domain.entities.theme.builders.ThemeType
import com.torsano.domain.entities.theme.builders.UiThemeBuilder
import com.torsano.modules.ads.adloading.BannerAdLoadLambda
import com.torsano.modules.ads.adloading.GamAdListener
import com.vallavel.alliance.data.models.configuration.Includes
import com.vallavel.alliance.sdks.storyteller.providers.StorytellerProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.bootstrap.Environment
import java.time.Duration
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The ad module as the host registers it: getInstance, init, getAd and the user activities it hears. */
@RunWith(RobolectricTestRunner::class)
class StorytellerGamModuleTest {
    private val context = RuntimeEnvironment.getApplication()
    private val theme = UiThemeBuilder().build(ThemeType.LIGHT_AND_DARK).light
    /**
     * Each test that needs a particular ad unit or template ids calls init on this module before
     * it requests an ad.
     */
    private val module = StorytellerGamModule.getInstance(context, key = "test")
    /**
     * onComplete and onError append to these lists, so tests can count answers across several
     * requests.
     */
    private val ads = mutableListOf<StorytellerAd>()
    private val errors = mutableListOf<String>()
    /**
     * Item categories: the one without an externalId is left out of the category key-values, which
     * gives ext-a,ext-b.
     */
    private val itemInfo = StorytellerAdRequestInfo.ItemInfo(
        "", listOf(Category(externalId = "ext-a"), Category(), Category(externalId = "ext-b")), "content-1",
    )
    /**
     * Placement home, current categories cat-a and cat-b, and ad index 2. These come back as
     * stPlacement, stCurrentCategory and stAdIndex.
     */
    private val storiesInfo = StorytellerAdRequestInfo.StoriesAdRequestInfo("home", listOf("cat-a", "cat-b"), 2, itemInfo)

    @Before
    fun tracking() {
        // The API key is sent as stApiKey. Default tracking options have ad tracking on, because
        // the tests only see key-values disappear once enableAdTracking is false.
        Storyteller.currentApiKey = "alliance-stories-key"
        Storyteller.eventTrackingOptions = Storyteller.StorytellerEventTrackingOptions()
        // The list is shared across tests, so it is cleared first to make every count start at
        // zero.
        NativeCustomFormatAd.reported.clear()
    }

    @After
    fun trackingBackOn() {
        // Some tests turn ad tracking off, so the defaults are restored to keep later tests from
        // inheriting that.
        Storyteller.eventTrackingOptions = Storyteller.StorytellerEventTrackingOptions()
    }

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Requests an ad with both a story id and a clip id, idles so the answer arrives, and returns
     * the newest ad. If this request failed, that is an ad from an earlier call.
     */
    private fun getAd(info: StorytellerAdRequestInfo, forStories: Boolean = true): StorytellerAd? {
        module.getAd(AdContext(context, theme, forStories, storyId = "story-1", clipId = "clip-1"), info, { ads += it }, { errors += it })
        idle()
        return ads.lastOrNull()
    }

    /**
     * Splits the subtitle on a comma and a space and drops empty parts, so a request with no
     * key-values yields an empty set.
     */
    private fun requestText(ad: StorytellerAd) = (ad.standardAd as StorytellerStandardAd.NativeStandardAd).nativeAdView
        .findViewById<TextView>(R.id.storyteller_adFragment_header_subtitle)!!.text.split(", ").filter { it.isNotEmpty() }.toSet()

    @Test
    fun hostWithAdsRegistersTheModuleWithItsConfiguredAdUnit() {
        // With googleAds included, the host's initStoryteller registers this module. The
        // environment is reset in finally, so other tests never inherit it.
        CoreModule.env = Environment(Includes(googleAds = true))
        try {
            StorytellerProvider.get(context).initStoryteller(force = true)
        } finally {
            CoreModule.env = Environment()
        }

        // Exactly one module is registered, and it is the ad module.
        val hostModule = Storyteller.modules.single() as StorytellerGamModule
        // No init call here, so the heading shows the ad unit that the host configured.
        hostModule.getAd(AdContext(context, theme, true), storiesInfo, { ads += it }, { errors += it })
        idle()
        assertEquals("\t\t\t\t  /6499/alliance/stories", ads.single().heading)
    }

    @Test
    fun storyAdRequestCarriesClientAndTrackingKeyValuesAndComesBackNative() {
        // The client key-values include stPlacement, a key that the SDK also sets.
        module.init(adUnit = { "/6499/alliance/stories" }, keyValuePairs = { mapOf("team" to "a", "stPlacement" to "client") })

        val ad = getAd(storiesInfo)!!

        assertTrue(ad.standardAd is StorytellerStandardAd.NativeStandardAd)
        assertTrue((ad.standardAd as StorytellerStandardAd.NativeStandardAd).nativeAdView is NativeAdView)
        assertEquals("\t\t\t\t  /6499/alliance/stories", ad.heading)
        // on a shared key the SDK's value wins
        assertEquals(
            setOf("team=a", "stPlacement=home", "stApiKey=alliance-stories-key", "stCategories=ext-a,ext-b", "stCurrentCategory=cat-a,cat-b", "stAdIndex=2"),
            requestText(ad),
        )
    }

    @Test
    fun clipAdRequestCarriesTheClipTrackingParamsAndNoneWhileAdTrackingIsOff() {
        // The ad unit is built from the request info, here from the clips collection.
        module.init(adUnit = { info -> "/6499/alliance/" + (info as StorytellerAdRequestInfo.ClipsAdRequestInfo).collection })
        // Collection clips-1, next-clip categories holding ext-next, the shared item info and ad
        // index 4.
        val clipsInfo = StorytellerAdRequestInfo.ClipsAdRequestInfo("clips-1", listOf(Category(externalId = "ext-next")), itemInfo, 4)

        val ad = getAd(clipsInfo, forStories = false)!!
        assertEquals("\t\t\t\t  /6499/alliance/clips-1", ad.heading)
        // The clip id comes from the AdContext, not from the request info.
        assertEquals("clip-1", (ad.standardAd as StorytellerStandardAd.NativeStandardAd).clipId)
        // Clip requests carry stCollection, stClipCategories from the item and
        // stNextClipCategories in place of the story keys, and no client key-values were set.
        assertEquals(
            setOf("stApiKey=alliance-stories-key", "stCollection=clips-1", "stClipCategories=ext-a,ext-b", "stNextClipCategories=ext-next", "stAdIndex=4"),
            requestText(ad),
        )

        // With ad tracking off the request carries no key-values at all, not even stApiKey.
        Storyteller.eventTrackingOptions = Storyteller.StorytellerEventTrackingOptions(enableAdTracking = false)
        assertEquals(emptySet<String>(), requestText(getAd(clipsInfo, forStories = false)!!))
    }

    @Test
    fun customFormatAdsBecomeImageOrVideoAdsAndNoUnitOrNoCreativeIsAnError() {
        // The keyValuePairs lambda returns this same mutable map on every call, so each edit below
        // changes the next request.
        val creative = mutableMapOf(
            "Image" to "https://ads.example/kit.png", "AdvertiserName" to "  Alliance store ", "ClickType" to "web",
            "ClickURL" to "https://store.example", "ClickThroughCTA" to "Shop", "TrackingURL" to "https://px.example/open",
        )
        // With template ids given, the answers are mapped into the image, video, advertiser and
        // action fields checked below.
        module.init(adUnit = { "/6499/alliance/stories" }, templateIds = CustomNativeTemplateIds("1234", "5678"), keyValuePairs = { creative })

        val image = getAd(storiesInfo)!!
        assertEquals("https://ads.example/kit.png", image.imageUrl)
        assertNull(image.videoUrl)
        // The advertiser name is trimmed.
        assertEquals("Alliance store", image.advertiserName)
        // ClickURL and ClickThroughCTA form the ad's action.
        assertEquals(listOf("https://store.example", "Shop"), listOf(image.action?.url, image.action?.text))
        // TrackingURL becomes a single OPENED_AD tracking pixel.
        assertEquals(listOf(EventType.OPENED_AD to "https://px.example/open"), image.trackingPixels.map { it.eventType to it.url })

        creative.remove("Image")
        creative["VideoURL"] = "https://ads.example/kit.mp4"
        // With VideoURL in place of Image the answer maps to a video ad.
        assertEquals("https://ads.example/kit.mp4", getAd(storiesInfo)!!.videoUrl)

        creative.remove("VideoURL")
        // With neither Image nor VideoURL, mapping fails: an error is reported and no ad is added.
        getAd(storiesInfo)
        // An ad unit lambda that returns null makes getAd report that no unit is set.
        module.init(adUnit = { null })
        getAd(storiesInfo)
        // The errors arrive in request order, and only the image and video requests added ads.
        assertEquals(listOf("Failed to map custom native ad", "Ad unit id is not set"), errors)
        assertEquals(2, ads.size)
    }

    @Test
    fun bannerAnswerBecomesABannerAdWhoseClicksAndFailuresReachThePlayer() {
        var banner: AdManagerAdView? = null
        // Loads a banner directly through the SDK, so BannerAdLoadLambda can be invoked on its
        // own.
        AdLoader.Builder(context, "/6499/alliance/stories").forAdManagerAdView({ banner = it }, AdSize.BANNER).build()
            .loadAd(AdManagerAdRequest.Builder().build())
        idle()
        // A holder that the load lambda fills with the banner's response id and that the listener
        // reads later.
        val bannerId = Ref.ObjectRef<String?>()

        // invoke suspends; it wraps the banner in a BannerStandardAd and stores the response id in
        // bannerId.
        runBlocking { BannerAdLoadLambda(bannerId, banner!!, module, { ads += it }, storiesInfo).invoke() }
        val standard = ads.single().standardAd as StorytellerStandardAd.BannerStandardAd
        assertEquals(banner!!.responseInfo!!.responseId, ads.single().responseId)
        assertEquals(bannerId.element, ads.single().responseId)
        // Finished hides and disables the banner, and Restart shows and enables it again.
        standard.updateListener(StorytellerPlayerAction.Finished)
        assertEquals(listOf(false, false), listOf(banner!!.isVisible, banner!!.isEnabled))
        standard.updateListener(StorytellerPlayerAction.Restart)
        assertEquals(listOf(true, true), listOf(banner!!.isVisible, banner!!.isEnabled))

        val taps = mutableListOf<StorytellerGamAdAction>()
        // Collects the banner's ad events in an Unconfined scope, so the click below lands in taps
        // during the call.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { standard.adEventListener!!.collect { taps += it } }
        // Shares bannerId with the load lambda, so the click carries the same response id; the
        // first holder is a new, empty Ref.
        val listener = GamAdListener(Ref.ObjectRef(), bannerId, module) { errors += it }
        // A click becomes BannerAdActionButtonTapped with the response id. A load failure goes to
        // the error callback with the SDK's error text.
        listener.onAdClicked()
        listener.onAdFailedToLoad(LoadAdError(3, "No fill."))
        collector.cancel()
        assertEquals(listOf<StorytellerGamAdAction>(StorytellerGamAdAction.BannerAdActionButtonTapped(bannerId.element)), taps)
        assertEquals(
            listOf("Failed to load gam ad, error: Ad failed to load with error code: 3, domain: com.google.android.gms.ads, message: No fill."),
            errors,
        )
    }

    @Test
    fun adEventsClickRecordBindAndClearOnlyWhileAdTrackingIsOn() {
        // An Image asset alone is enough for the answer to become an image ad kept under its id.
        module.init(adUnit = { "/6499/alliance/stories" }, templateIds = CustomNativeTemplateIds("1234", "5678"),
            keyValuePairs = { mapOf("Image" to "https://ads.example/kit.png") })
        // This id is what links the user activities below to the kept ad.
        val adId = getAd(storiesInfo)!!.id
        val adView = View(context)
        val reported = NativeCustomFormatAd.reported

        // With tracking on, these three activities produce five recorded calls in order, starting
        // with the tap's click on the Image asset.
        module.onUserActivityOccurred(EventType.AD_ACTION_BUTTON_TAPPED, UserActivity(type = EventType.AD_ACTION_BUTTON_TAPPED, adId = adId))
        module.onUserActivityOccurred(EventType.OPENED_AD, UserActivity(type = EventType.OPENED_AD, adId = adId, adView = adView))
        module.onUserActivityOccurred(EventType.FINISHED_AD, UserActivity(type = EventType.FINISHED_AD, adId = adId, adView = adView))
        idle()
        assertEquals(listOf("click:Image", "impression", "measured-view", "measurement-started", "measured-view"), reported)

        // With tracking off, the same tap and open add nothing.
        Storyteller.eventTrackingOptions = Storyteller.StorytellerEventTrackingOptions(enableAdTracking = false)
        module.onUserActivityOccurred(EventType.AD_ACTION_BUTTON_TAPPED, UserActivity(type = EventType.AD_ACTION_BUTTON_TAPPED, adId = adId))
        module.onUserActivityOccurred(EventType.OPENED_AD, UserActivity(type = EventType.OPENED_AD, adId = adId, adView = adView))
        idle()
        assertEquals(5, reported.size)

        // a dismissed story clears the cache after a short delay, tracking or not
        module.onUserActivityOccurred(EventType.DISMISSED_STORY, UserActivity(type = EventType.DISMISSED_STORY))
        // After 100 ms the ad has not been destroyed yet.
        idle(100)
        assertEquals(5, reported.size)
        // By 300 ms in total the destroy call has been recorded.
        idle(200)
        assertEquals("destroyed", reported.last())

        // With tracking on again, a tap after the clear adds one more entry.
        Storyteller.eventTrackingOptions = Storyteller.StorytellerEventTrackingOptions()
        module.onUserActivityOccurred(EventType.AD_ACTION_BUTTON_TAPPED, UserActivity(type = EventType.AD_ACTION_BUTTON_TAPPED, adId = adId))
        idle()
        assertEquals(6, reported.size)
    }
}
