/*
 * Builds the clip feed view model of clips-1 through the DI graph, registers the ad module with or
 * without an ad unit, and runs AdContextCoroutine so ads can be placed into the feed. It then
 * marks the first two clips as seen and reads the feed as ids, writing "ad" for each ad entry. One
 * test also makes the ad the current clip and checks the OPENED_AD activity that the host delegate
 * receives. Both Storyteller.modules and storytellerDelegate are global, so they are reset after
 * every test.
 */
package com.torsano.cliprefactoring.presentation.clip.list

import android.graphics.Bitmap
import android.os.Looper
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import com.torsano.Storyteller
import com.torsano.StorytellerTestSetup
import com.torsano.StorytellerTestSetup.waitFor
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.presentation.model.ClipScreenState
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.ui.compose.embedded.FollowableCategoryCustomScreen
import com.torsano.ui.list.StorytellerDelegate
import com.torsano.modules.ads.StorytellerGamModule
import com.torsano.ui.di.DiLocator
import com.torsano.ui.di.compose.clips.ClipFeedSubcomponent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The host's ads between the clips of a feed, where the settings' ad slots are (the clip at index 2, then every 3). */
@RunWith(RobolectricTestRunner::class)
class ClipAdsTest {

    @Before
    fun initialize() {
        // Every test starts from a fresh initialize, which must return null.
        assertNull(StorytellerTestSetup.initialize())
    }

    @After
    fun clear() {
        Storyteller.modules = emptyList()
        // The delegate is global, so the one set in a test is dropped here.
        Storyteller.storytellerDelegate = null
    }

    /** The feed of clips-1 as its screen opens it, with the module of the ad unit registered; its first two clips seen. */
    private fun feedSeenToItsSecondClip(adUnit: String?): ClipListViewModel {
        val app = RuntimeEnvironment.getApplication()
        // A null adUnit makes the lambda return null, which is the no-ad case tested below.
        Storyteller.modules = listOf(StorytellerGamModule.getInstance(app, key = "clip-ads").apply { init(adUnit = { adUnit }) })
        val clips = DiLocator.component().clipsComponent()
        val viewModel = ClipFeedSubcomponent.create(
            "", ClipKey("clips-1"), null, null, null, false, OpenedReason.CLIP_LIST_TAPPED,
            ClipScreenState(clips.clipAnalytics, clips.adAnalytics),
        ).clipListViewModel()
        // runBlocking returns only after every coroutine that AdContextCoroutine launched in this
        // scope has finished. Its state starts from the view model's current ui state.
        runBlocking { AdContextCoroutine(viewModel, app, mutableStateOf(viewModel.uiState.value))(this) }
        // Waits until the feed holds at least two clips, so the page selections below refer to
        // loaded clips.
        assertNotNull(waitFor { viewModel.uiState.value.feedModel?.clips?.takeIf { it.size >= 2 } })
        viewModel.onPageSelected(0)
        // Selects page 0 and then page 1, so both clip-1 and clip-2 count as seen before the ad is
        // expected after clip-2.
        viewModel.onPageSelected(1)
        return viewModel
    }

    /**
     * !! throws if the feed is not loaded yet; callers read this only after the feed has been
     * waited for.
     */
    private fun ClipListViewModel.clipIds() = uiState.value.feedModel!!.clips.map { if (it.isAd) "ad" else it.id }

    @Test
    fun theModulesNativeAdFollowsTheClipAtTheAdSlotAndItsImpressionReachesTheDelegate() {
        val opened = mutableListOf<UserActivity>()
        Storyteller.storytellerDelegate = object : StorytellerDelegate {
            override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) {
                // Only OPENED_AD activities are kept; every other member of the delegate does
                // nothing.
                if (type == UserActivity.EventType.OPENED_AD) opened += data
            }
            override fun userNavigatedToApp(url: String) = Unit
            override fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (StorytellerAd) -> Unit, onError: () -> Unit) = Unit
            override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) = Unit
            override fun categoryFollowActionTaken(category: Category, isFollowing: Boolean) = Unit
            override fun bottomSheetScreen(urlProvider: () -> String, onDismiss: () -> Unit): () -> Unit = {}
            override fun customScreenForCategory(): (FollowableCategoryCustomScreen) -> Unit = {}
        }
        val viewModel = feedSeenToItsSecondClip("/6499/alliance/clips")
        // Waits for an "ad" entry anywhere in the list, then expects the first three entries to be
        // clip-1, clip-2 and the ad.
        assertEquals(listOf("clip-1", "clip-2", "ad"), waitFor { viewModel.clipIds().takeIf { "ad" in it }?.take(3) })
        val ad = viewModel.uiState.value.feedModel!!.clips[2]
        val view = ad.standardAdMetaData!!.nativeAd!!.nativeAdView
        assertEquals("clip-2", ad.adRelatedId)
        // The ad sits at list position 2 but carries adIndex 3, and it refers to clip-2, the clip
        // it follows.
        assertEquals(3, ad.adIndex)

        // Making the ad the current clip must report exactly one OPENED_AD; single() fails on none
        // or on several.
        viewModel.onCurrentClipChanged(ad, viewModel.uiState.value, null, true)
        assertEquals(ad.adId, opened.single().adId)
        // assertSame requires the very view object held in the feed's native ad, not an equal
        // copy.
        assertSame(view, opened.single().adView)
    }

    @Test
    fun withoutAnAdUnitTheFeedHasNoAd() {
        val viewModel = feedSeenToItsSecondClip(null)
        // Without an ad unit there is nothing to wait for, so one second of looper time gives any
        // ad placement a chance to run.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(listOf("clip-1", "clip-2"), viewModel.clipIds().take(2))
        // Counts over the whole feed, not only the first two entries.
        assertEquals(0, viewModel.clipIds().count { it == "ad" })
    }
}
