/*
 * Tests how the story player places ads among a category's stories, under Robolectric against the
 * test server. `player` sets up each case. It initializes the SDK for an API key, marks the
 * instructions seen, and registers the recording delegate and a StorytellerGamModule whose ad unit
 * lambda returns the given value. It then opens category-1 at story-1 from a bare host activity,
 * builds the StoryPagerActivity from the intent that started, and waits until a page shows. The
 * helpers read back the resumed StoryFragment, the view of its current page, that page's id from
 * the view's tag, and the pager's items with ads written as "ad".
 */
package com.torsano.ui.pager

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.nativead.NativeAdView
import com.torsano.R
import com.torsano.Storyteller
import com.torsano.StorytellerTestSetup
import com.torsano.StorytellerTestSetup.waitFor
import com.torsano.domain.ads.entities.AdEntity
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.ads.entities.toStory
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.ads.StorytellerStandardAd
import com.torsano.domain.entities.pages.PageType
import com.torsano.modules.ads.StorytellerGamModule
import com.torsano.ui.compose.embedded.FollowableCategoryCustomScreen
import com.torsano.ui.di.DiLocator
import com.torsano.ui.list.StorytellerDelegate
import com.torsano.ui.onboarding.OnboardingActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The host's ads between the story player's stories, from the registered ad module. */
@RunWith(RobolectricTestRunner::class)
class StoryAdsTest {

    /**
     * Read through RuntimeEnvironment on each use rather than stored, so it always names the
     * application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Appended to in the order the SDK reports activity; JUnit builds a new instance per test, so
     * each test starts with an empty list.
     */
    private val events = mutableListOf<UserActivity>()

    /**
     * getAd always answers with onError, so any ad item a test sees comes from the registered
     * module or from the server, not from this delegate.
     */
    private val delegate = object : StorytellerDelegate {
        override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) { events += data }
        override fun userNavigatedToApp(url: String) = Unit
        override fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (StorytellerAd) -> Unit, onError: () -> Unit) = onError()
        override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) = Unit
        override fun categoryFollowActionTaken(category: Category, isFollowing: Boolean) = Unit
        override fun bottomSheetScreen(urlProvider: () -> String, onDismiss: () -> Unit): () -> Unit = {}
        override fun customScreenForCategory(): (FollowableCategoryCustomScreen) -> Unit = {}
    }

    /**
     * modules and storytellerDelegate are set on the shared Storyteller object; without this reset
     * the next test would open its player with this test's module and delegate.
     */
    @After
    fun clear() {
        Storyteller.modules = emptyList()
        Storyteller.storytellerDelegate = null
    }

    /** The player on category-1's stories (story-1, story-3), showing story-1, for the API key's account. */
    private fun player(adUnit: String?, apiKey: String = "test-key"): StoryPagerActivity {
        // The API key picks the server account, and with it where ads come from and whether they
        // sit between stories or between pages; null means initialize reported no error.
        assertNull(StorytellerTestSetup.initialize(apiKey))
        // commit writes at once, so the player opens straight on the story rather than starting
        // OnboardingActivity first.
        DiLocator.get().prefsServiceProvider.get().defaultPrefs.value.edit()
            .putBoolean(OnboardingActivity.PREFS_KEY_ONBOARDING, true).commit()
        Storyteller.storytellerDelegate = delegate
        // The module is set up before the player opens; its ad unit lambda returns the argument,
        // so null leaves the module no ad unit to request.
        Storyteller.modules = listOf(StorytellerGamModule.getInstance(app, key = "story-ads").apply { init(adUnit = { adUnit }) })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Any error reported for the open is rethrown as an AssertionError.
        Storyteller.openCategory(host, "category-1", "story-1") { throw AssertionError(it.message) }
        // Each nextStartedActivity call takes an intent off Robolectric's queue, so intents for
        // other activities are dropped while this waits for the player's.
        val started = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == StoryPagerActivity::class.java.name } }
        // started!! fails with a NullPointerException when no player intent appeared within
        // waitFor's polling.
        val player = Robolectric.buildActivity(StoryPagerActivity::class.java, started!!).setup().get()
        // Returns once shown gives an id, that is once the current page's view exists and carries
        // a tag.
        waitFor { shown(player) }
        return player
    }

    /**
     * Null while no StoryFragment is resumed, which makes shownPage and shown null too and keeps
     * waitFor polling.
     */
    private fun story(player: StoryPagerActivity) = player.supportFragmentManager.fragments.filterIsInstance<StoryFragment>()
        .firstOrNull { it.isResumed }

    /** The page the player shows: its view. */
    private fun shownPage(player: StoryPagerActivity) = story(player)?.view?.findViewById<ViewPager2>(R.id.storyteller_story_fragment_page_pager)
        ?.let { pages -> (pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pages.currentItem)?.itemView }

    /**
     * Strips the "page-" prefix from the tag: "page-page-6" gives "page-6" and "page-ad-1" gives
     * "ad-1"; an untagged view gives null.
     */
    private fun shown(player: StoryPagerActivity) = shownPage(player)?.tag?.toString()?.removePrefix("page-")

    /**
     * For category-1 with an ad after story-1 this gives ["story-1", "ad", "story-3"].
     */
    private fun stories(player: StoryPagerActivity) = player.pagerState().pagerItems.value.map { if (it.isAd) "ad" else it.id }

    @Test
    fun anAdPageOfTheModulesNativeAdFollowsTheOpenedStoryAndItsImpressionAndClickReachTheModule() {
        val player = player("/6499/alliance/stories")
        // The wait holds out for a third item, so a list read before the ad item is inserted does
        // not count.
        assertEquals(listOf("story-1", "ad", "story-3"), waitFor { stories(player).takeIf { it.size == 3 } })
        val state = player.pagerState()
        // single() requires the ad item to hold exactly one page.
        val adPage = state.pagerItems.value[1].pages.single()
        // adOf maps the page back to its ad; the !! fails if the page has none.
        val ad = state.adOf(adPage)!!
        // The expected heading ends with the ad unit string passed to player.
        assertEquals("\t\t\t\t  /6499/alliance/stories", ad.heading)

        // Moves the pager one item on, from story-1 to the ad item.
        state.nextStory()
        assertEquals(adPage.id, waitFor { shown(player)?.takeIf { it == adPage.id } })
        // The casts fail unless the module's ad is a native standard ad whose view is a
        // NativeAdView.
        val adView = (ad.standardAd as StorytellerStandardAd.NativeStandardAd).nativeAdView as NativeAdView
        // The native ad view is placed directly inside the page view the player shows.
        assertSame(shownPage(player), adView.parent)
        // The OPENED_AD event carries the ad's id and the very view instance that was shown.
        val opened = waitFor { events.firstOrNull { it.type == UserActivity.EventType.OPENED_AD } }!!
        assertEquals(ad.id, opened.adId)
        assertSame(adView, opened.adView)

        // A click on the ad view's call-to-action view is reported as AD_ACTION_BUTTON_TAPPED with
        // the same ad id.
        adView.callToActionView!!.performClick()
        assertEquals(ad.id, waitFor { events.firstOrNull { it.type == UserActivity.EventType.AD_ACTION_BUTTON_TAPPED } }?.adId)

        // the ad plays for its duration, then the next story
        shadowOf(Looper.getMainLooper()).idleFor(5100, TimeUnit.MILLISECONDS)
        // The ad item is followed by story-3, whose first page is page-6.
        assertEquals("page-6", waitFor { shown(player)?.takeIf { it == "page-6" } })
    }

    @Test
    fun withoutAnAdUnitNoAdPageIsPlacedAndTheStoriesPlayOn() {
        val player = player(null)
        // A second of looper time gives the module the chance to add an ad; the list still holding
        // two items shows none was placed.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(listOf("story-1", "story-3"), stories(player))
        player.pagerState().nextStory()
        // With no ad item, nextStory goes from story-1 straight to story-3's first page.
        assertEquals("page-6", waitFor { shown(player)?.takeIf { it == "page-6" } })
    }

    @Test
    fun withTheSdksOwnAdsTheServersAdForTheStorysCategoryFollowsItWithItsAdvertiserAndAction() {
        // the account of this key takes its ads from the SDK's server
        val player = player(null, apiKey = "sdk-ads-key")
        // player gets a null ad unit here, yet an ad item still appears, so it comes from the
        // server rather than the module.
        assertEquals(listOf("story-1", "ad", "story-3"), waitFor { stories(player).takeIf { it.size == 3 } })

        player.pagerState().nextStory()
        // The server ad's page is tagged "page-ad-1", which shown reduces to "ad-1".
        assertEquals("ad-1", waitFor { shown(player)?.takeIf { it == "ad-1" } })
        val fragment = story(player)!!
        // The header title of an ad page shows the ad's advertiser.
        assertEquals("Alliance Shop", fragment.requireView().findViewById<TextView>(R.id.storyteller_storyFragment_header_title)!!.text.toString())
        assertEquals("ad-1", waitFor { events.firstOrNull { it.type == UserActivity.EventType.OPENED_AD } }?.adId)
        val action = fragment.requireView().findViewById<Button>(R.id.storyteller_storyFragment_actionBtn)!!
        assertEquals("Shop now", action.text.toString())
        action.performClick()
        // The ad's action sets the view model's webLink to a page on the test server, as a story
        // page's action does in StoryPlayerTest.
        assertEquals("${StorytellerTestSetup.address}/media/sheet.html", StoryViewModel.of(fragment).webLink.value)
    }

    @Test
    fun aVideoAdWithAPosterImageBecomesAPageThatPlaysItsVideo() {
        // The ad carries both a video URL and a poster image URL.
        val ad = StorytellerAd("ad-3", videoUrl = "${StorytellerTestSetup.address}/media/clip.mp4", imageUrl = "${StorytellerTestSetup.address}/media/gold.png")
        // toStory turns the ad entity into a story; single() requires that story to hold exactly
        // one page.
        val page = AdEntity("ad-story", "story-1", "ad-3", ad).toStory().pages.single()
        // With both URLs present, the page is a video page and its url is the video's, not the
        // image's.
        assertEquals(PageType.VIDEO, page.type)
        assertEquals(ad.videoUrl, page.url)
    }

    @Test
    fun withAdsBetweenPagesTheModulesAdPageFollowsTheShownPageInTheStorysPages() {
        // the account of this key places its ads between a story's pages
        val player = player("/6499/alliance/stories", apiKey = "page-ads-key")
        // The view model of the shown story holds that story's own page list.
        val story = StoryViewModel.of(story(player)!!)
        // Three pages plus one ad: the wait holds until the ad is inserted among them.
        val pages = waitFor { story.storyState.storiesData.value.takeIf { it.size == 4 } }!!
        // The ad sits after page-1 and before page-2.
        assertEquals(listOf("page-1", "ad", "page-2", "page-3"), pages.map { if (it.isAd) "ad" else it.id })
        // Ads between pages leave the pager's story list without an ad item.
        assertEquals(listOf("story-1", "story-3"), stories(player))

        // the move into an ad page animates: the pages' views are no longer tagged with their ids
        story.next()
        // The wait reads pageFlow, the view model's current page, and compares it with the ad
        // page.
        assertEquals(pages[1], waitFor { story.storyState.pageFlow.value.takeIf { it == pages[1] } })
        val ad = player.pagerState().adOf(pages[1])!!.standardAd as StorytellerStandardAd.NativeStandardAd
        // The ad's native view is attached to the page view now shown.
        assertSame(shownPage(player), ad.nativeAdView.parent)
    }
}
