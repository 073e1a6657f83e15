package com.torsano.cliprefactoring.presentation.clip.single

import android.graphics.Bitmap
import android.webkit.WebView
import com.torsano.Storyteller
import com.torsano.StorytellerTestSetup
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.usecase.clip.ClipListenFeedUseCase
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.UserInput
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.ui.compose.embedded.FollowableCategoryCustomScreen
import com.torsano.ui.list.StorytellerDelegate
import com.torsano.remote.common.result.OperationResult
import com.torsano.ui.di.DiLocator
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClipViewModelTest {

    private val key = ClipKey("clips-1")

    /** The collection's first clip, as the player's feed holds it after loading from the server. */
    private fun firstClip(): ClipModel = runBlocking {
        val clips = DiLocator.component().clipsComponent()
        clips.clipRepository.fetchClipFeed(false, key, 0, null)
        ClipListenFeedUseCase(clips.clipCache).execute(key).filterNotNull().first().clips.first()
    }

    private fun open(clip: ClipModel): ClipViewModel =
        DiLocator.component().clipsComponent().clipViewModel(clip, key, null, null, 0)

    private fun serverLikes(clipId: String): List<String> = runBlocking {
        val app = DiLocator.component()
        val result = app.apiServiceProvider.get().getClipLikes(setOf(clipId), app.userServiceProvider.get().accessToken())
        (result as? OperationResult.Success)?.data.orEmpty()
    }

    @Test
    fun aLikeIsCountedSentToTheServerAndShownAfterReopening() {
        assertNull(StorytellerTestSetup.initialize(user = UserInput("clip-liker")))
        val clip = firstClip()
        val viewModel = open(clip)
        assertFalse(viewModel.state.value.state.isLiked)

        viewModel.toggleLike()
        assertTrue(viewModel.state.value.state.isLiked)
        assertEquals(clip.likeCount + 1, viewModel.state.value.state.likeCount)
        repeat(200) { if (serverLikes(clip.id).isEmpty()) Thread.sleep(25) }
        assertEquals(listOf(clip.id), serverLikes(clip.id))

        val reopened = open(clip)
        assertTrue(reopened.state.value.state.isLiked)
        assertEquals(clip.likeCount + 1, reopened.state.value.state.likeCount)

        // taking the like back is sent too
        reopened.toggleLike()
        assertEquals(clip.likeCount, reopened.state.value.state.likeCount)
        repeat(200) { if (serverLikes(clip.id).isNotEmpty()) Thread.sleep(25) }
        assertTrue(serverLikes(clip.id).isEmpty())
    }

    @Test
    fun followingTheClipsCategoryKeepsItFollowedAndTellsTheHostsDelegate() {
        assertNull(StorytellerTestSetup.initialize())
        val taken = mutableListOf<Pair<String, Boolean>>()
        Storyteller.storytellerDelegate = object : StorytellerDelegate {
            override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) = Unit
            override fun userNavigatedToApp(url: String) = Unit
            override fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (StorytellerAd) -> Unit, onError: () -> Unit) = Unit
            override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) = Unit
            override fun categoryFollowActionTaken(category: Category, isFollowing: Boolean) {
                taken += category.id to isFollowing
            }
            override fun bottomSheetScreen(urlProvider: () -> String, onDismiss: () -> Unit): () -> Unit = {}
            override fun customScreenForCategory(): (FollowableCategoryCustomScreen) -> Unit = {}
        }
        try {
            val clip = firstClip()
            val category = clip.followableCategory!!.id
            val viewModel = open(clip)
            assertFalse(viewModel.state.value.isCategoryFollowed)

            viewModel.toggleFollow()
            assertTrue(viewModel.state.value.isCategoryFollowed)
            assertTrue(category in DiLocator.component().userAttributesSharedPrefsProvider.get().getFollowedCategories())
            assertTrue(open(clip).state.value.isCategoryFollowed)

            viewModel.toggleFollow()
            assertFalse(open(clip).state.value.isCategoryFollowed)
            assertEquals(listOf(category to true, category to false), taken)
        } finally {
            Storyteller.storytellerDelegate = null
        }
    }
}
