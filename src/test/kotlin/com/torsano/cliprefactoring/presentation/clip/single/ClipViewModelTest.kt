package com.torsano.cliprefactoring.presentation.clip.single

import com.torsano.StorytellerTestSetup
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.usecase.clip.ClipListenFeedUseCase
import com.torsano.domain.entities.UserInput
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
}
