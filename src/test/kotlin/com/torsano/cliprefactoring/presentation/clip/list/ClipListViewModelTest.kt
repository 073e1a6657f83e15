/*
 * Loads clips-1 from the test server into the clip cache and takes its first clip. It then checks
 * that tapping the clip's primary web action sets the list view model's webLink to the server's
 * sheet page, and that closeWebLink clears it again.
 */
package com.torsano.cliprefactoring.presentation.clip.list

import com.torsano.StorytellerTestSetup
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.usecase.clip.ClipListenFeedUseCase
import com.torsano.cliprefactoring.presentation.model.ClipScreenState
import com.torsano.domain.entities.OpenedReason
import com.torsano.ui.di.DiLocator
import com.torsano.ui.di.compose.clips.ClipFeedSubcomponent
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClipListViewModelTest {

    @Test
    fun aClipsWebActionOpensInThePlayersWebView() {
        assertNull(StorytellerTestSetup.initialize())
        val key = ClipKey("clips-1")
        val clips = DiLocator.component().clipsComponent()
        // clip-1's action is of the server's type "web"
        val clip = runBlocking {
            // The fetch fills the cache, and the listen use case then reads that cache;
            // filterNotNull().first() suspends until a feed is present.
            clips.clipRepository.fetchClipFeed(false, key, 0, null)
            ClipListenFeedUseCase(clips.clipCache).execute(key).filterNotNull().first().clips.first()
        }
        val viewModel = ClipFeedSubcomponent.create(
            clip.id, key, null, null, null, false, OpenedReason.CLIP_LIST_TAPPED,
            ClipScreenState(clips.clipAnalytics, clips.adAnalytics),
        ).clipListViewModel()

        // !! fails if the first clip has no primary action or the action has no url.
        viewModel.onClipActionClick(clip, clip.primaryAction!!.url!!)
        // The expected link is built from the test server's address, so it holds for any port the
        // server uses.
        assertEquals("${StorytellerTestSetup.address}/media/sheet.html", viewModel.webLink.value)
        viewModel.closeWebLink()
        assertNull(viewModel.webLink.value)
    }
}
