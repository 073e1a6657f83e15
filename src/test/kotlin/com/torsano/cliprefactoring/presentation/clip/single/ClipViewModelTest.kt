/*
 * Exercises one clip's view model against the test server: sharing, share broadcasts, likes and
 * category follows. Each test initializes the SDK, loads the first clip of clips-1 through
 * firstClip, and builds view models with open. Each call to open creates a new instance, so
 * comparing two instances shows which state outlives a view model. The Delegate records what the
 * host's delegate is told; tests that install it restore null in finally because the delegate is
 * global. serverLikes reads the likes back from the server for the polling loops.
 */
package com.torsano.cliprefactoring.presentation.clip.single

import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.os.Looper
import android.webkit.WebView
import com.torsano.Storyteller
import com.torsano.StorytellerTestSetup
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.usecase.clip.ClipListenFeedUseCase
import com.torsano.device.clip.share.ShareClipBroadcastReceiver
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.UserInput
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.ui.compose.embedded.FollowableCategoryCustomScreen
import com.torsano.ui.list.StorytellerDelegate
import com.torsano.remote.common.result.OperationResult
import com.torsano.ui.di.DiLocator
import androidx.core.content.IntentCompat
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClipViewModelTest {

    /**
     * Every helper and test uses this one collection key.
     */
    private val key = ClipKey("clips-1")

    /** The collection's first clip, as the player's feed holds it after loading from the server. */
    private fun firstClip(): ClipModel = runBlocking {
        // The fetch fills the clip cache, and the listen use case waits for the first non-null
        // feed before taking its first clip.
        val clips = DiLocator.component().clipsComponent()
        clips.clipRepository.fetchClipFeed(false, key, 0, null)
        ClipListenFeedUseCase(clips.clipCache).execute(key).filterNotNull().first().clips.first()
    }

    private fun open(clip: ClipModel): ClipViewModel =
        DiLocator.component().clipsComponent().clipViewModel(clip, key, null, null, 0)

    private fun serverLikes(clipId: String): List<String> = runBlocking {
        val app = DiLocator.component()
        // Asks the server which of the given clip ids the current user has liked, using the user's
        // access token.
        val result = app.apiServiceProvider.get().getClipLikes(setOf(clipId), app.userServiceProvider.get().accessToken())
        (result as? OperationResult.Success)?.data.orEmpty()
    }

    /** The host's delegate: the activities and category follows it is told of. */
    private class Delegate(
        val activities: MutableList<UserActivity> = mutableListOf(),
        val follows: MutableList<Pair<String, Boolean>> = mutableListOf(),
    ) : StorytellerDelegate {
        override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) {
            // Every activity is recorded whatever its type; tests filter by type afterwards.
            activities += data
        }
        override fun userNavigatedToApp(url: String) = Unit
        override fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (StorytellerAd) -> Unit, onError: () -> Unit) = Unit
        override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) = Unit
        override fun categoryFollowActionTaken(category: Category, isFollowing: Boolean) {
            // Records the category id with the new follow state, in the order the calls arrive.
            follows += category.id to isFollowing
        }
        override fun bottomSheetScreen(urlProvider: () -> String, onDismiss: () -> Unit): () -> Unit = {}
        override fun customScreenForCategory(): (FollowableCategoryCustomScreen) -> Unit = {}
    }

    @Test
    fun sharingOpensTheChooserWithTheShareTextAndThePickedAppRecordsTheShare() {
        assertNull(StorytellerTestSetup.initialize())
        val delegate = Delegate()
        Storyteller.storytellerDelegate = delegate
        try {
            val app = RuntimeEnvironment.getApplication()
            val clip = firstClip()
            // Sharing starts an activity on the application, which the next line reads back.
            open(clip).share(clipCount = 5)

            val chooser = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The chooser title is the share instructions from the settings, while the send intent
            // carries the clip's title and link on two lines.
            assertEquals("Share this story with your friends", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
            val send = IntentCompat.getParcelableExtra(chooser, Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals("${clip.title}\n${clip.shareDeepLink}", send.getStringExtra(Intent.EXTRA_TEXT))
            // Opening the chooser alone must not report a successful share.
            assertTrue(delegate.activities.none { it.type == UserActivity.EventType.SHARE_SUCCESS })

            // the user picks an app: the chooser (SDK 35: its result sender) tells the share's receiver which
            val picked = Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("org.example.chat", "Chat"))
            // Sending the chooser's result IntentSender with a picked component is what reaches
            // the share receiver; the idle on the next line runs it on the main looper.
            IntentCompat.getParcelableExtra(chooser, Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER, IntentSender::class.java)!!
                .sendIntent(app, 0, picked, null, null)
            shadowOf(Looper.getMainLooper()).idle()

            // A freshly opened view model reads shareCount 1, so the count is kept outside the
            // view model that shared.
            assertEquals(1, open(clip).state.value.state.shareCount)
            val shared = delegate.activities.single { it.type == UserActivity.EventType.SHARE_SUCCESS }
            assertEquals(clip.id, shared.clipId)
            assertEquals(0, shared.clipIndex)
            // The reported location is the picked app's package, taken from
            // EXTRA_CHOSEN_COMPONENT.
            assertEquals("org.example.chat", shared.location)
            assertEquals("default", shared.clipFeedType)
        } finally {
            Storyteller.storytellerDelegate = null
        }
    }

    @Test
    fun aShareBroadcastWhoseFeedCannotBeRebuiltRecordsNothing() {
        assertNull(StorytellerTestSetup.initialize())
        val delegate = Delegate()
        Storyteller.storytellerDelegate = delegate
        try {
            val app = RuntimeEnvironment.getApplication()
            val clip = firstClip()
            // The receiver gets this clip with a SearchScope scope and a ForYou page type, and
            // afterwards neither the share count nor the delegate may show a share.
            app.sendBroadcast(
                Intent(app, ShareClipBroadcastReceiver::class.java)
                    .putExtra("ARG_CLIP_ID", clip.id)
                    .putExtra("ARG_SCOPE_TYPE", "SearchScope")
                    .putExtra("ARG_EMBEDDED_CLIPS_PAGE_TYPE", "ForYou"),
            )
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(0, open(clip).state.value.state.shareCount)
            assertTrue(delegate.activities.none { it.type == UserActivity.EventType.SHARE_SUCCESS })
        } finally {
            Storyteller.storytellerDelegate = null
        }
    }

    @Test
    fun aLikeIsCountedSentToTheServerAndShownAfterReopening() {
        // A named user, because likes are checked per user on the server.
        assertNull(StorytellerTestSetup.initialize(user = UserInput("clip-liker")))
        val clip = firstClip()
        val viewModel = open(clip)
        assertFalse(viewModel.state.value.state.isLiked)

        viewModel.toggleLike()
        assertTrue(viewModel.state.value.state.isLiked)
        // The like is shown at once: isLiked is set and the count goes up by one before the server
        // has answered.
        assertEquals(clip.likeCount + 1, viewModel.state.value.state.likeCount)
        // Polls for at most 200 × 25 ms, about 5 s, until the server lists the like; if time runs
        // out, the assertion below fails.
        repeat(200) { if (serverLikes(clip.id).isEmpty()) Thread.sleep(25) }
        assertEquals(listOf(clip.id), serverLikes(clip.id))

        val reopened = open(clip)
        // A new view model already shows the like, so the like is held in a store shared across
        // view models.
        assertTrue(reopened.state.value.state.isLiked)
        assertEquals(clip.likeCount + 1, reopened.state.value.state.likeCount)

        // taking the like back is sent too
        reopened.toggleLike()
        assertEquals(clip.likeCount, reopened.state.value.state.likeCount)
        // Waits the same way until the server no longer lists the like.
        repeat(200) { if (serverLikes(clip.id).isNotEmpty()) Thread.sleep(25) }
        assertTrue(serverLikes(clip.id).isEmpty())
    }

    @Test
    fun aLikeIsReadBackFromTheServerOnAFreshStart() {
        // The same user is used for both initializations, so the second one reads back the likes
        // stored under this user.
        val user = UserInput("clip-returner")
        assertNull(StorytellerTestSetup.initialize(user = user))
        val clip = firstClip()
        open(clip).toggleLike()
        // The like must be on the server before the local store is cleared, or there is nothing to
        // read back.
        repeat(200) { if (serverLikes(clip.id).isEmpty()) Thread.sleep(25) }

        // a fresh start: the app's like store is empty until the SDK starts again
        val likes = DiLocator.component().inMemoryClipLikeServiceProvider.get().clipLikes
        likes.clear()
        // With the store emptied, a new view model shows no like, which shows that isLiked is read
        // from this store.
        assertFalse(open(clip).state.value.state.isLiked)
        // Initializing again with the same user is what fills the store from the server; the loop
        // below polls for about 5 s until the clip has an entry.
        assertNull(StorytellerTestSetup.initialize(user = user))
        repeat(200) { if (likes[clip.id] == null) Thread.sleep(25) }
        // The clip is fetched again so its like count comes from the server, where it is one
        // higher than before.
        val reloaded = firstClip()
        assertTrue(open(reloaded).state.value.state.isLiked)
        assertEquals(clip.likeCount + 1, open(reloaded).state.value.state.likeCount)
    }

    @Test
    fun followingTheClipsCategoryKeepsItFollowedAndTellsTheHostsDelegate() {
        assertNull(StorytellerTestSetup.initialize())
        val taken = mutableListOf<Pair<String, Boolean>>()
        // The delegate writes follow calls into `taken`, which the test inspects at the end.
        Storyteller.storytellerDelegate = Delegate(follows = taken)
        try {
            val clip = firstClip()
            // !! fails if the first clip has no followable category.
            val category = clip.followableCategory!!.id
            val viewModel = open(clip)
            assertFalse(viewModel.state.value.isCategoryFollowed)

            viewModel.toggleFollow()
            assertTrue(viewModel.state.value.isCategoryFollowed)
            // The followed categories in shared preferences are stored by the category's
            // externalId, not by its id.
            assertTrue(clip.followableCategory!!.externalId in DiLocator.component().userAttributesSharedPrefsProvider.get().getFollowedCategories())
            // A new view model sees the follow, so the follow is not only held in the view model.
            assertTrue(open(clip).state.value.isCategoryFollowed)

            viewModel.toggleFollow()
            assertFalse(open(clip).state.value.isCategoryFollowed)
            // The delegate heard the follow and then the unfollow, in that order, by category id.
            assertEquals(listOf(category to true, category to false), taken)
        } finally {
            Storyteller.storytellerDelegate = null
        }
    }
}
