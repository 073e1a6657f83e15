/*
 * Checks how page read status, viewed clips, poll and quiz answers and clip likes move between the
 * in-memory UserStatusCache, the stored UserStatusStore and the server's user activity. All tests
 * start from one StoredStatus seeded with page p0 and clip c0, with a cache built on it; JUnit
 * builds a new test instance for each test, so every test begins from that seed. Marking a page
 * reaches the session count and the cache at once, but reaches the store only when
 * SaveStatusCoroutine runs. Viewed clips are written to the store straight away, and a refresh
 * copies the store's clips into the cache. A sync overwrites local state with the server's answer,
 * unless the fetch throws or no user is signed in.
 */
package com.torsano.domain.usecases

import com.torsano.data.interactions.InteractionServiceImpl
import com.torsano.data.platform.LoggingService
import com.torsano.data.storage.PreferenceService
import com.torsano.data.storage.ReadStatusService
import com.torsano.data.storage.UserService
import com.torsano.data.stories.InMemoryClipLikeServiceImpl
import com.torsano.data.stories.InMemoryClipShareService
import com.torsano.data.stories.StoryFetcher
import com.torsano.data.stories.TriviaQuizAnswers
import com.torsano.data.stories.UserActivityDto
import com.torsano.data.stories.UserStatusCache
import com.torsano.domain.entities.UserInput
import com.torsano.domain.entities.UserStatusStore
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.usecases.interactions.IncreaseInteractionPageCountUseCase
import com.torsano.domain.usecases.interactions.MarkClipsViewedUseCase
import com.torsano.domain.usecases.interactions.MarkPageReadUseCase
import com.torsano.domain.usecases.interactions.RefreshUserStatusUseCase
import com.torsano.domain.usecases.interactions.SavePageAndStoryStatusUseCase
import com.torsano.domain.usecases.interactions.SaveStatusCoroutine
import com.torsano.domain.usecases.interactions.SaveStatusUseCase
import com.torsano.domain.usecases.interactions.SyncUserActivityUseCase
import com.torsano.remote.dtos.PageReadStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric provides the Android framework on the JVM for every test in this class.
 */
@RunWith(RobolectricTestRunner::class)
class ReadStatusUseCasesTest {

    /**
     * A ReadStatusService that keeps its state in a mutable field. Tests can read what was last
     * saved and can swap the stored state without the cache knowing. save replaces the whole store
     * and does not merge into it.
     */
    private class StoredStatus(var store: UserStatusStore) : ReadStatusService {
        override fun status() = store
        override fun save(status: UserStatusStore) { store = status }
    }

    /**
     * Drops every message, so the thrown offline fetch below produces no output.
     */
    private val log = object : LoggingService {
        override fun d(message: String) = Unit
        override fun e(message: String, throwable: Throwable?) = Unit
    }

    /**
     * Seed state: page p0 is read, clip c0 is viewed, and there are no poll answers and no quiz
     * answers. Most assertions below compare against these seeds.
     */
    private val stored = StoredStatus(
        UserStatusStore(readPagesStore = listOf("p0"), pollAnswerStore = emptyList(), quizAnswerStore = null, viewedClipsStore = listOf("c0"))
    )
    /**
     * Shared by the cache and the sync use case, so the test can read back which clips a sync
     * marked as liked.
     */
    private val likes = InMemoryClipLikeServiceImpl()
    /**
     * The cache reads from and saves into stored, so stored.store shows what the cache has
     * written. The share service has no overrides and runs on its interface defaults.
     */
    private val cache = UserStatusCache(stored, likes, object : InMemoryClipShareService {})

    @Test
    fun aReadPageIsReadForThePlayerCountsInTheSessionAndIsSavedWithTheViewedClips() {
        // A fresh interaction service, so the count asserted below comes only from this one marked
        // page.
        val interactions = InteractionServiceImpl()
        // Marking p1 feeds both the session page count and the cache's read pages.
        MarkPageReadUseCase(IncreaseInteractionPageCountUseCase(interactions), log, SavePageAndStoryStatusUseCase(cache))
            .markPageAsRead(Page(id = "p1", storyId = "s1"))

        assertEquals(1, interactions.sessionStore.session.pageCount)
        // applyReadStatus sets each page's readStatus from the cache. p1 was just marked and p2
        // never was, so the result is READ then UNREAD.
        val pages = cache.applyReadStatus(listOf(Page(id = "p1"), Page(id = "p2")))
        assertEquals(listOf(PageReadStatus.READ, PageReadStatus.UNREAD), pages.map { it.readStatus })
        // marking a page does not save it
        assertEquals(listOf("p0"), stored.store.readPagesStore)
        // Only this explicit save writes the cache's read pages into the store, appending p1 after
        // the seeded p0.
        SaveStatusCoroutine(SaveStatusUseCase(cache)).saveStatus()
        assertEquals(listOf("p0", "p1"), stored.store.readPagesStore)

        // viewed clips are saved at once, without repeats
        MarkClipsViewedUseCase(log, cache).markClipsAsViewed(setOf("c1", "c0"))
        // c0 is already seeded, so of the set {c1, c0} only c1 is appended, and no separate save
        // call is needed.
        assertEquals(listOf("c0", "c1"), stored.store.viewedClipsStore)
    }

    @Test
    fun refreshReplacesViewedClipsWithTheStoredOnes() {
        // Collects each set of clip ids that the refresh hands to its callback.
        val handedOn = mutableListOf<Set<String>>()
        // A clip that exists only in the cache, which the refresh must drop.
        cache.addClipsViewed(listOf("local"))
        // Changes the store directly, so the cache has never seen c7 or c8 before the refresh.
        stored.store = stored.store.copy(viewedClipsStore = listOf("c7", "c8"))

        RefreshUserStatusUseCase(stored, cache) { handedOn += it }.refreshUserStatus()

        // Both local and the seeded c0 are gone, because the cache's clip ids are replaced rather
        // than merged.
        assertEquals(listOf("c7", "c8"), cache.clipIds)
        // The callback ran exactly once, with exactly the stored ids.
        assertEquals(listOf(setOf("c7", "c8")), handedOn)
        // After the refresh the store still holds c7 and c8.
        assertEquals(listOf("c7", "c8"), stored.store.viewedClipsStore)
    }

    /**
     * A StoryFetcher that records the externalId it was asked for before it may throw. A failing
     * fetch therefore still shows that it was attempted, and on success userActivity becomes the
     * given dto.
     */
    private class Server(private val dto: UserActivityDto?, private val fails: Boolean = false) : StoryFetcher {
        var askedFor: String? = null
        override var userActivity: UserActivityDto? = null
        override suspend fun fetchUserActivity(externalId: String) {
            askedFor = externalId
            if (fails) throw IllegalStateException("offline")
            userActivity = dto
        }
    }

    /**
     * The user input exists only when externalId is non-null. A null id stands for no signed-in
     * user, and the sync tests expect no fetch in that case.
     */
    private fun user(externalId: String?) = object : UserService {
        override val preferenceService = object : PreferenceService {
            override fun getApiKey() = ""
            override fun getUserInput() = externalId?.let(::UserInput)
        }
        override fun getSessionId() = "session-1"
    }

    /**
     * Builds the sync use case on the shared cache and likes. The first lambda does nothing, and
     * the second records each set of liked clip ids it receives.
     */
    private fun sync(server: StoryFetcher, externalId: String? = "u1", liked: MutableList<Set<String>> = mutableListOf()) =
        SyncUserActivityUseCase(server, cache, log, likes, user(externalId), {}, { liked += it })

    @Test
    fun syncMirrorsTheServersActivityInsteadOfMergingIt() = runBlocking {
        val liked = mutableListOf<Set<String>>()
        // This server answer shares nothing with the seed, so any p0 or c0 left behind afterwards
        // would reveal a merge.
        val server = Server(
            UserActivityDto(
                readPages = listOf("p9"), pollAnswers = listOf("a1"), clipLikes = listOf("c5"),
                clipsViewed = listOf("c6"), quizAnswers = listOf(TriviaQuizAnswers("q1", "qa1")),
            )
        )

        sync(server, liked = liked).syncUserActivity()

        // The fetch is keyed by the signed-in user's externalId.
        assertEquals("u1", server.askedFor)
        // The seeded p0 and c0 are gone: read pages and viewed clips now equal the server's lists.
        assertEquals(listOf("p9"), stored.store.readPagesStore)
        assertEquals(listOf("c6"), stored.store.viewedClipsStore)
        // Each TriviaQuizAnswers is stored as a pair of its two strings, so q1 and qa1 become q1
        // to qa1.
        assertEquals(listOf("q1" to "qa1"), stored.store.quizAnswerStore)
        assertEquals(setOf("a1"), cache.getPollAnswers())
        // Liked clips are stored in the likes service with the value true, and are also handed to
        // the callback as one set.
        assertEquals(mapOf("c5" to true), likes.clipLikes)
        assertEquals(listOf(setOf("c5")), liked)
    }

    @Test
    fun syncKeepsLocalStatusWhenTheServerFailsOrNoUserIsSignedIn() = runBlocking {
        // A fetch that throws after recording its argument.
        val failing = Server(null, fails = true)
        sync(failing).syncUserActivity()
        // An all-empty answer that would wipe local state if it were applied; with no user the
        // fetch must not run at all.
        val nobody = Server(UserActivityDto(emptyList(), emptyList(), emptyList(), emptyList(), emptyList()))
        sync(nobody, externalId = null).syncUserActivity()

        // The failing fetch was attempted, but its exception did not escape syncUserActivity.
        assertEquals("u1", failing.askedFor)
        assertEquals(null, nobody.askedFor)
        // The seeded p0 is still read and c0 is still viewed, so neither case changed local
        // status.
        assertTrue(cache.applyReadStatus(listOf(Page(id = "p0"))).single().readStatus == PageReadStatus.READ)
        assertEquals(listOf("c0"), stored.store.viewedClipsStore)
    }
}
