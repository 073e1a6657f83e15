/*
 * Tests the story player end to end under Robolectric against StorytellerTestSetup's server. The
 * tests cover how it is opened, which page it starts on, how pages advance and taps move through
 * them, how read pages reorder stories, how it closes, and what reaches the host's delegate. Each
 * test opens the player through a Storyteller call, a link activity or a stories row, then
 * `player` finds the StoryPagerActivity intent that opening started and builds that activity.
 * `shown` reduces the screen to "title/page id", and `waitFor` polls it while draining the main
 * looper, since results appear only after queued work runs. `initialize` runs before every test
 * and marks the instructions seen, and `clear` removes any delegate a test set.
 */
package com.torsano.ui.pager

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torsano.ui.bottomsheet.instant.InstantSheetFragment
import com.torsano.R
import com.torsano.Storyteller
import com.torsano.StorytellerTestSetup
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.ui.compose.embedded.FollowableCategoryCustomScreen
import com.torsano.ui.customviews.StorytellerPlayerImpl
import com.torsano.ui.list.StorytellerDelegate
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.list.StorytellerStoriesRowView
import com.torsano.ui.list.StorytellerStoriesView
import com.torsano.ui.di.DiLocator
import com.torsano.ui.onboarding.OnboardingActivity
import com.vallavel.alliance.sdks.storyteller.ui.StoryTellerLinkActivity
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own, so that Compose's process-wide dispatchers start fresh for the stories row.
@Config(instrumentedPackages = ["com.torsano.ui.pager"])
class StoryPlayerTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun initialize() {
        // Initializes the SDK with the default key; null means no error came back.
        assertNull(StorytellerTestSetup.initialize())
        // the instructions were seen: the player opens on its own
        DiLocator.get().prefsServiceProvider.get().defaultPrefs.value.edit()
            .putBoolean(OnboardingActivity.PREFS_KEY_ONBOARDING, true).commit()
    }

    /**
     * Each of up to 100 rounds runs the main looper's queued work, tries get, then sleeps 50 ms of
     * real time so work on other threads can go on; after about 5 seconds with no non-null value
     * it returns null, which the callers' assertions or !! turn into a failure.
     */
    private fun <T> waitFor(get: () -> T?): T? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /** The player the opener started, shown. */
    private fun player(): ActivityController<StoryPagerActivity> {
        // nextStartedActivity takes each intent off the application's queue, so intents for other
        // activities started before the player are dropped while this waits.
        val started = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == StoryPagerActivity::class.java.name } }
        // setup takes the activity through create, start and resume; started!! fails when no
        // player intent came.
        return Robolectric.buildActivity(StoryPagerActivity::class.java, started!!).setup()
    }

    /**
     * The first resumed StoryFragment is the one read as on screen; null while none is resumed.
     */
    private fun story(player: Activity): StoryFragment? =
        (player as StoryPagerActivity).supportFragmentManager.fragments.filterIsInstance<StoryFragment>()
            .firstOrNull { it.isResumed }

    /** The story and page the player shows: "<story title>/<page id>". */
    private fun shown(player: Activity): String? {
        // Each lookup returns null when its part is not there yet, so waitFor keeps polling
        // through loading and page changes.
        val fragment = story(player) ?: return null
        val view = fragment.view ?: return null
        // ViewPager2 keeps its pages in a RecyclerView as its first child; the cast relies on
        // that.
        val pages = view.findViewById<ViewPager2>(R.id.storyteller_story_fragment_page_pager)!!
        // Null when the current item's view is not yet bound or has no tag.
        val page = (pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pages.currentItem)?.itemView?.tag
            ?: return null
        val title = view.findViewById<TextView>(R.id.storyteller_storyFragment_header_title)!!.text
        // For the header "Away day in pictures" and the tag "page-page-6" the result is "Away day
        // in pictures/page-6".
        return "$title/${page.toString().removePrefix("page-")}"
    }

    /**
     * A down and an up at the same point 50 ms apart, 10 px in from the left or right edge at y =
     * 100, with the main looper run afterwards so the tap is handled before the caller looks.
     */
    private fun tap(player: Activity, nearLeft: Boolean) {
        val root = story(player)!!.requireView()
        val x = if (nearLeft) 10f else root.width - 10f
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100f, 0)
        val up = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 100f, 0)
        root.dispatchTouchEvent(down)
        root.dispatchTouchEvent(up)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aStoryLinkOrOpenStoryOpensThePlayerOnTheStorysFirstPageOrTheGivenPageAndAnUnknownIdFails() {
        // The link activity with this data_host opens story-1 on its first page.
        Robolectric.buildActivity(StoryTellerLinkActivity::class.java, Intent().putExtra("data_host", "storyteller_single_story_modal"))
            .setup()
        val fromLink = player()
        assertEquals("Opening night recap/page-1", waitFor { shown(fromLink.get()) })
        // the category link opens the category's stories at its story, now at the first page not yet seen
        Robolectric.buildActivity(StoryTellerLinkActivity::class.java, Intent().putExtra("data_host", "storyteller_category_modal"))
            .setup()
        assertEquals("Opening night recap/page-2", player().get().let { waitFor { shown(it) } })

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // story-2 opens on page-4, its first page.
        Storyteller.openStory(host, "story-2") { throw AssertionError(it.message) }
        val fromCall = player()
        assertEquals("The coach after the match/page-4", waitFor { shown(fromCall.get()) })

        // a page opens its story at that page; a story link opens its story
        Storyteller.openPage(host, "page-7") { throw AssertionError(it.message) }
        // openPage finds the story that holds page-7, story-3, and opens it at that page rather
        // than at its first.
        assertEquals("Away day in pictures/page-7", player().get().let { waitFor { shown(it) } })
        Storyteller.openStoryByExternalId(host, "away-day") { throw AssertionError(it.message) }
        // Opened by external id, the same story starts at page-6, its first page.
        assertEquals("Away day in pictures/page-6", player().get().let { waitFor { shown(it) } })
        // The deep link names both story and page, so story-1 opens at page-2.
        Storyteller.openDeepLink(host, "alliancestories://open/story-1/page-2") { throw AssertionError(it.message) }
        assertEquals("Opening night recap/page-2", player().get().let { waitFor { shown(it) } })

        var error: Error? = null
        // The callback only stores the error, and the next line waits for it, since it may arrive
        // after openStory returns.
        Storyteller.openStory(host, "no-such-story") { error = it }
        assertNotNull(waitFor { error })
        // No activity was started, so no player opened for the unknown id.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun pagesPlayInOrderTapsMoveBetweenPagesAndStoriesAndThePlayerClosesAfterTheLast() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Opens category-1 with story-3 first; the category's order is story-1, then story-3.
        Storyteller.openCategory(host, "category-1", "story-3") { throw AssertionError(it.message) }
        val player = player().get()
        assertEquals("Away day in pictures/page-6", waitFor { shown(player) })

        // an image page plays for its duration, then the next page
        shadowOf(Looper.getMainLooper()).idleFor(5100, TimeUnit.MILLISECONDS)
        // page-7 is story-3's second page.
        assertEquals("Away day in pictures/page-7", waitFor { shown(player) })
        val indicator = story(player)!!.requireView().findViewById<com.torsano.ui.pager.progress.StoryProgressBar>(R.id.storyteller_storyFragment_indicator)!!
        // The progress bar's section is the current page's index from zero, so 1 on the second
        // page.
        assertEquals(1, indicator.section)

        // left goes back a page, then before the first page to the previous story
        tap(player, nearLeft = true)
        assertEquals("Away day in pictures/page-6", waitFor { shown(player) })
        tap(player, nearLeft = true)
        // The filter skips frames still showing story-3 while the player changes story; story-1
        // opens at page-1.
        assertEquals("Opening night recap/page-1", waitFor { shown(player)?.takeIf { it.startsWith("Opening") } })

        // right goes to the next page; past the last page of the last story the player closes
        tap(player, nearLeft = false)
        assertEquals("Opening night recap/page-2", waitFor { shown(player)?.takeIf { it.endsWith("page-2") } })
        // These two taps go to page-3 and then past story-1's last page to story-3.
        tap(player, nearLeft = false)
        tap(player, nearLeft = false)
        assertEquals("Away day in pictures/page-6", waitFor { shown(player)?.takeIf { it.startsWith("Away") } })
        tap(player, nearLeft = false)
        // The second tap passes the last page of the last story, which finishes the activity.
        tap(player, nearLeft = false)
        // takeIf gives true or null, so comparing with true treats a timeout as false.
        assertTrue(waitFor { player.isFinishing.takeIf { it } } == true)
    }

    @Test
    fun aStoryReadToItsEndInTheUsersServerStoreGoesAfterTheUnreadOnesAndOneWithItsFirstPageReadOpensAtItsSecond() {
        // once the SDK's start has sent the user's store, the server's store has story-1's pages read and story-3's first page
        val token = DiLocator.get().sharedPrefsServiceProvider.get().currentUser()!!.externalId
        val users = StorytellerTestSetup.server.users
        // Waits until the record exists, so there is one to extend.
        assertNotNull(waitFor { users[token] })
        // The record's map plus the pair sets or replaces ReadPages and keeps the other fields.
        users[token] = JsonObject(users[token]!! + ("ReadPages" to JsonArray(listOf("page-1", "page-2", "page-3", "page-6").map(::JsonPrimitive))))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Storyteller.openCategory(host, "category-1", "story-1") { throw AssertionError(it.message) }
        val player = player().get()
        // the read story-1 opens at its first page, placed after story-3, which opens at its second page
        assertEquals("Opening night recap/page-1", waitFor { shown(player) })
        // A left tap on the first page goes to the previous story, now story-3, at page-7, since
        // page-6 is read.
        tap(player, nearLeft = true)
        assertEquals("Away day in pictures/page-7", waitFor { shown(player)?.takeIf { it.startsWith("Away") } })
    }

    @Test
    fun theCloseButtonAndASwipeDownDismissThePlayer() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Storyteller.openStory(host, "story-1") { throw AssertionError(it.message) }
        val closed = player().get()
        waitFor { shown(closed) }
        // The close button finishes the player.
        story(closed)!!.requireView().findViewById<View>(R.id.storyteller_storyFragment_closeBtn)!!.performClick()
        assertTrue(waitFor { closed.isFinishing.takeIf { it } } == true)

        Storyteller.openStory(host, "story-1") { throw AssertionError(it.message) }
        val swiped = player().get()
        waitFor { shown(swiped) }
        val root = story(swiped)!!.requireView()
        // a drag down by half the player's height, then the finger leaves
        val down = root.height / 2f
        // The finger goes down near the top and moves half the drag, then all of it, in 100 ms
        // steps.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200f, 10f, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 200f, 10f + down / 2, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_MOVE, 200f, 10f + down, 0))
        // Queued work runs before the finger lifts, so the drag is handled before the UP event.
        shadowOf(Looper.getMainLooper()).idle()
        root.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 200f, 10f + down, 0))
        assertTrue(waitFor { swiped.isFinishing.takeIf { it } } == true)
    }

    @Test
    fun theAudioFocusTakenWhenTheRingerLeavesSilentModeIsGivenBackWhenThePlayerCloses() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Storyteller.openStory(host, "story-1") { throw AssertionError(it.message) }
        val player = player()
        waitFor { shown(player.get()) }
        val audio = app.getSystemService(AudioManager::class.java)!!
        // Silent and then normal mode, each announced by RINGER_MODE_CHANGED_ACTION and handled
        // before the next, so the player sees the ringer leave silent mode.
        for (mode in listOf(AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL)) {
            audio.ringerMode = mode
            app.sendBroadcast(Intent(AudioManager.RINGER_MODE_CHANGED_ACTION))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The last focus request made, kept to compare with the one abandoned.
        val focus = shadowOf(audio).lastAudioFocusRequest!!.audioFocusRequest
        // Takes the player through pause, stop and destroy.
        player.pause().stop().destroy()
        // the destroyed player's queued work runs here, not in the next test's sandbox
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        // The request given back is the same one that was taken.
        assertEquals(focus, shadowOf(audio).lastAbandonedAudioFocusRequest)
    }

    /**
     * Records each user activity as "TYPE storyId/pageId" and each in-app link it is handed; getAd
     * never calls either callback.
     */
    private class Host : StorytellerDelegate {
        val events = mutableListOf<String>()
        val links = mutableListOf<String>()
        override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) {
            events += "${type.name} ${data.storyId}/${data.pageId}"
        }
        override fun userNavigatedToApp(url: String) { links += url }
        override fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (StorytellerAd) -> Unit, onError: () -> Unit) = Unit
        override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) = Unit
        override fun categoryFollowActionTaken(category: Category, isFollowing: Boolean) = Unit
        override fun bottomSheetScreen(urlProvider: () -> String, onDismiss: () -> Unit): () -> Unit = {}
        override fun customScreenForCategory(): (FollowableCategoryCustomScreen) -> Unit = {}
    }

    /** A host screen that opened story-1 with [delegate] as the SDK's delegate, and its player on the second page. */
    private fun storyOneAtItsSecondPage(delegate: Host): Pair<Activity, StoryPagerActivity> {
        // Set before the open, so the OPENED_STORY event for story-1 reaches it.
        Storyteller.storytellerDelegate = delegate
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Storyteller.openStory(host, "story-1") { throw AssertionError(it.message) }
        val player = player().get()
        waitFor { shown(player) }
        // One right tap moves from page-1 to page-2, and the wait holds until page-2 shows.
        tap(player, nearLeft = false)
        waitFor { shown(player)?.takeIf { it.endsWith("page-2") } }
        return host to player
    }

    @After
    fun clear() {
        // Removes any delegate a test set, so the next test starts without it.
        Storyteller.storytellerDelegate = null
    }

    @Test
    fun aVideoPageHandsItsMediaToThePlayerAndDismissPlayerClosesIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Storyteller.openStory(host, "story-2") { throw AssertionError(it.message) }
        val player = player().get()
        waitFor { shown(player) }
        // One right tap goes from page-4 to page-8, story-2's video page.
        tap(player, nearLeft = false)
        assertEquals("The coach after the match/page-8", waitFor { shown(player)?.takeIf { it.endsWith("page-8") } })
        // The player from the DI locator is the one the video page uses; its media item's URI is
        // the video file on the test server.
        val exoPlayer = (DiLocator.get().storytellerPlayerProvider.get() as StorytellerPlayerImpl).player
        assertEquals(StorytellerTestSetup.address + "/media/coach.mp4", exoPlayer?.currentMediaItem?.localConfiguration?.uri.toString())
        // the sound button of a video page mutes it, and shows its muted state
        val sound = story(player)!!.requireView().findViewById<View>(R.id.storyteller_storyFragment_soundBtn)!!
        assertFalse(sound.isSelected)
        sound.performClick()
        // Muting sets the player's volume to 0.
        assertEquals(0f, waitFor { exoPlayer?.volume?.takeIf { it == 0f } })
        assertTrue(sound.isSelected)

        var dismissed = false
        // dismissPlayer reports completion through its callback, and by then the player activity
        // is finishing.
        Storyteller.dismissPlayer(onCompletion = { dismissed = true })
        assertTrue(waitFor { dismissed.takeIf { it } } == true)
        assertTrue(player.isFinishing)
    }

    @Test
    fun aPagesActionOpensItsWebLinkInThePlayerOrOnASwipeUpHandsAnInAppLinkToTheHostAndShareSendsThePagesLink() {
        val delegate = Host()
        val (host, player) = storyOneAtItsSecondPage(delegate)
        val fragment = story(player)!!
        val action = fragment.requireView().findViewById<Button>(R.id.storyteller_storyFragment_actionBtn)!!
        // page-2's action button carries its web link's label.
        assertEquals("Read more", action.text.toString())
        action.performClick()
        // The click sets the view model's webLink to the page to show.
        assertEquals(StorytellerTestSetup.address + "/media/sheet.html", StoryViewModel.of(fragment).webLink.value)
        // the page waits while its web link shows
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS)
        // Six seconds of looper time is more than the 5100 ms that moves an image page on
        // elsewhere, yet page-2 still shows.
        assertEquals("Opening night recap/page-2", shown(player))

        // share starts a chooser; the intent inside it, in EXTRA_INTENT, carries the link to this
        // story and page in EXTRA_TEXT.
        StoryViewModel.of(fragment).share()
        val chooser = shadowOf(app).nextStartedActivity
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(StorytellerTestSetup.address + "/open/story-1/page-2", sent.getStringExtra(Intent.EXTRA_TEXT))

        Storyteller.openStory(host, "story-3") { throw AssertionError(it.message) }
        val other = player().get()
        waitFor { shown(other) }
        tap(other, nearLeft = false)
        // story-3's second page, page-7, has an in-app link as its action.
        waitFor { shown(other)?.takeIf { it.endsWith("page-7") } }
        // a swipe up takes the page's action, as its button does
        val root = story(other)!!.requireView()
        val up = root.height / 2f
        // The finger goes down at mid-height and moves up to y = 10 before lifting.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200f, 10f + up, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 200f, 10f, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 200f, 10f, 0))
        // The in-app link reaches the host's userNavigatedToApp once, and the web link opened
        // earlier is not in the list.
        assertEquals(listOf("alliance://xenial_feature?group_uuid=team-a"), delegate.links)

        // a sheet action closes the player and opens the sheet it names over the screen that opened the player
        val opener = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Storyteller.openStory(opener, "story-2") { throw AssertionError(it.message) }
        val coach = player().get()
        waitFor { shown(coach) }
        // story-2's first page, page-4, has the sheet action.
        story(coach)!!.requireView().findViewById<Button>(R.id.storyteller_storyFragment_actionBtn)!!.performClick()
        val sheet = waitFor { opener.supportFragmentManager.fragments.filterIsInstance<InstantSheetFragment>().singleOrNull() }
        // The sheet's arguments carry the id the action names.
        assertEquals("sheet-2", sheet?.requireArguments()?.getString("sheetId"))
        assertTrue(waitFor { coach.isFinishing.takeIf { it } } == true)
    }

    @Test
    fun seenPagesAreMarkedReadAndTheStorysTileShowsItReadAfterThePlayerCloses() {
        // The controller is kept so the host screen's lifecycle can be driven later.
        val hostScreen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val host = hostScreen.get()
        val row = StorytellerStoriesRowView(host)
        // The row lists category-1's stories.
        row.configuration = StorytellerStoriesView.ListConfiguration(categoryIds = listOf("category-1"))
        var loads = 0
        var dismissed = 0
        // Counts completed loads and player dismissals reported to the row's delegate.
        row.delegate = object : StorytellerListViewDelegate {
            override fun onTileTapped(id: String) = Unit
            override fun onPlayerDismissed() { dismissed++ }
            override fun onDataLoadStarted() = Unit
            override fun onDataLoadComplete(success: Boolean, error: Error?, dataCount: Int) { loads++ }
        }
        host.setContentView(row)
        // Waits for the first load so the tiles exist.
        waitFor { loads.takeIf { it == 1 } }
        // an unread square tile shows the unread label before its title, a read one its title alone
        fun marks(title: String) = StorytellerTestSetup.tile(row, title)?.let { StorytellerTestSetup.texts(it) }
        // story-3 is unread: its tile shows "New", then its title.
        assertEquals(listOf("New", "Away day in pictures"), waitFor { marks("Away day in pictures") })

        // Tapping the tile opens the player at story-3's first page.
        StorytellerTestSetup.tap(StorytellerTestSetup.tile(row, "Away day in pictures")!!)
        val player = player().get()
        assertEquals("Away day in pictures/page-6", waitFor { shown(player) })
        // both pages play through; the story is the row's last, so the player closes after it
        repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(5100, TimeUnit.MILLISECONDS); waitFor { shown(player) } }
        assertTrue(waitFor { player.isFinishing.takeIf { it } } == true)

        // the host's screen is back: the row loads again
        hostScreen.pause().resume()
        waitFor { loads.takeIf { it == 2 } }
        // The row's delegate heard of exactly one dismissal.
        assertEquals(1, dismissed)
        // The wait holds until the label is gone from story-3's tile.
        assertEquals(listOf("Away day in pictures"), waitFor { marks("Away day in pictures")?.takeIf { it.size == 1 } })
        // story-1 was never opened in this test, so its tile keeps the label.
        assertEquals(listOf("New", "Opening night recap"), marks("Opening night recap"))
    }

    @Test
    fun thePlayersStepsReachTheDelegateAsUserActivity() {
        val delegate = Host()
        val (_, player) = storyOneAtItsSecondPage(delegate)
        // Taps page-2's action, then the close button.
        story(player)!!.requireView().findViewById<Button>(R.id.storyteller_storyFragment_actionBtn)!!.performClick()
        story(player)!!.requireView().findViewById<View>(R.id.storyteller_storyFragment_closeBtn)!!.performClick()
        waitFor { player.isFinishing.takeIf { it } }
        // The whole list is compared, so events must come in exactly this order with none in
        // between.
        assertEquals(
            listOf(
                "OPENED_STORY story-1/page-1", "OPENED_PAGE story-1/page-1", "OPENED_PAGE story-1/page-2",
                "ACTION_BUTTON_TAPPED story-1/page-2", "DISMISSED_STORY story-1/page-2",
            ),
            delegate.events,
        )
    }

    @Test
    fun theInstructionsShowTheFirstTimeThePlayerOpensAndNotOnceSeen() {
        // Clears the flag that initialize set, so the instructions count as not seen.
        DiLocator.get().prefsServiceProvider.get().defaultPrefs.value.edit()
            .putBoolean(OnboardingActivity.PREFS_KEY_ONBOARDING, false).commit()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Storyteller.openStory(host, "story-1") { throw AssertionError(it.message) }
        // player() consumes the player's intent and builds it; the next intent started is the
        // instructions'.
        player()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, started.component!!.className)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, started).setup().get()
        val steps = onboarding.resources.getStringArray(R.array.storyteller_onboarding_steps)
        val next = findButton(onboarding.window.decorView)!!
        // One click of the first button per step goes through all steps and finishes the activity.
        repeat(steps.size) { next.performClick() }
        assertTrue(onboarding.isFinishing)

        Storyteller.openStory(host, "story-1") { throw AssertionError(it.message) }
        // After the steps were gone through, a second open starts nothing beyond the player.
        player()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /**
     * Depth-first search that returns the first Button in child order, or null if the tree has
     * none.
     */
    private fun findButton(view: View): Button? {
        if (view is Button) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findButton(view.getChildAt(i))?.let { return it }
        return null
    }
}
