package com.torsano.cliprefactoring.presentation.clip.list

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import com.torsano.Storyteller
import com.torsano.StorytellerTestSetup
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.presentation.model.ClipScreenState
import com.torsano.domain.entities.OpenedReason
import com.torsano.modules.ads.StorytellerGamModule
import com.torsano.ui.di.DiLocator
import com.torsano.ui.di.compose.clips.ClipFeedSubcomponent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
        assertNull(StorytellerTestSetup.initialize())
    }

    @After
    fun clear() {
        Storyteller.modules = emptyList()
    }

    private fun <T> waitFor(get: () -> T?): T? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            get()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /** The feed of clips-1 as its screen opens it, with the module of the ad unit registered; its first two clips seen. */
    private fun feedSeenToItsSecondClip(adUnit: String?): ClipListViewModel {
        val app = RuntimeEnvironment.getApplication()
        Storyteller.modules = listOf(StorytellerGamModule.getInstance(app, key = "clip-ads").apply { init(adUnit = { adUnit }) })
        val clips = DiLocator.component().clipsComponent()
        val viewModel = ClipFeedSubcomponent.create(
            "", ClipKey("clips-1"), null, null, null, false, OpenedReason.CLIP_LIST_TAPPED,
            ClipScreenState(clips.clipAnalytics, clips.adAnalytics),
        ).clipListViewModel()
        runBlocking { AdContextCoroutine(viewModel, app, mutableStateOf(viewModel.uiState.value))(this) }
        assertNotNull(waitFor { viewModel.uiState.value.feedModel?.clips?.takeIf { it.size >= 2 } })
        viewModel.onPageSelected(0)
        viewModel.onPageSelected(1)
        return viewModel
    }

    private fun ClipListViewModel.clipIds() = uiState.value.feedModel!!.clips.map { if (it.isAd) "ad" else it.id }

    @Test
    fun theModulesNativeAdFollowsTheClipAtTheAdSlot() {
        val viewModel = feedSeenToItsSecondClip("/6499/alliance/clips")
        assertEquals(listOf("clip-1", "clip-2", "ad"), waitFor { viewModel.clipIds().takeIf { "ad" in it }?.take(3) })
        val ad = viewModel.uiState.value.feedModel!!.clips[2]
        assertNotNull(ad.standardAdMetaData!!.nativeAd!!.nativeAdView)
        assertEquals("clip-2", ad.adRelatedId)
        assertEquals(3, ad.adIndex)
    }

    @Test
    fun withoutAnAdUnitTheFeedHasNoAd() {
        val viewModel = feedSeenToItsSecondClip(null)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(listOf("clip-1", "clip-2"), viewModel.clipIds().take(2))
        assertEquals(0, viewModel.clipIds().count { it == "ad" })
    }
}
