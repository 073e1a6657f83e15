/*
 * Runs ApiClient against a local StorytellerApiServer and checks what the client turns the
 * server's answers into. Before each test the server is started, and the address that start()
 * returns goes into the ApiClient.BASE_URL_PROPERTY system property. A client is then built with
 * the key "test-key". After each test the server is stopped and the property cleared. Results are
 * unwrapped with data(), which expects OperationResult.Success. The tests cover settings and
 * stories, clip feed pages, sheets, the per-user activity store, and the status codes of failures.
 */
package com.torsano.remote

import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.data.platform.LoggingService
import com.torsano.data.storage.PreferenceService
import com.torsano.data.stories.UserActivityDto
import com.torsano.domain.entities.UserInput
import com.torsano.domain.entities.pages.PageType
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.remote.api.ApiClient
import com.torsano.remote.api.interceptors.ApiKeyInterceptor
import com.torsano.remote.bottomsheet.BottomSheetRemoteSource
import com.torsano.remote.common.NetworkError
import com.torsano.remote.common.result.OperationResult
import com.torsano.server.StorytellerApiServer
import com.torsano.ui.util.UiUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own server.
     */
    private val server = StorytellerApiServer()
    private lateinit var api: ApiClient

    /**
     * Builds a client whose interceptor is given the key and no stored user input, with log lines
     * printed to standard output; failures() builds a second client with another key to get a 401.
     */
    private fun client(apiKey: String) = ApiClient.create(
        ApiKeyInterceptor(
            object : PreferenceService {
                override fun getApiKey() = apiKey
                override fun getUserInput(): UserInput? = null
            },
            object : LoggingService {
                override fun d(message: String) = println(message)
                override fun e(message: String, throwable: Throwable?) = println(message)
            },
            UiUtils(RuntimeEnvironment.getApplication())
        )
    )

    @Before
    fun start() {
        // The address is put in the property before client() runs, and stop() clears it only after
        // the server is down.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.start())
        api = client("test-key")
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    /**
     * This is an unchecked cast, so a Failure result ends the test with a ClassCastException
     * rather than an assertion message.
     */
    private fun <T> OperationResult<T>.data(): T = (this as OperationResult.Success).data

    @Test
    fun settingsAndStoriesOfACategory() = runBlocking {
        assertTrue(api.getSettings().data().enableSearch)
        val stories = api.getStories(listOf("category-1")).data()
        assertEquals(listOf("story-1", "story-3"), stories.map { it.id })
        // Maps the first story, story-1, to its domain form; its third page, index 2, is the quiz.
        val story = stories.first().toStory(ShareMethod.LINK)
        assertEquals(listOf(PageType.IMAGE, PageType.IMAGE, PageType.QUIZ), story.pages.map { it.type })
        assertEquals("quiz-1", story.pages[2].engagementData.quiz.quizId)
        assertEquals(2, api.getStoriesCount(listOf("category-2")).data())
        assertEquals("story-2", api.getStoryByPageId("page-5").data().id)
    }

    @Test
    fun clipFeedPages() = runBlocking {
        val key = ClipKey("clips-1")
        // Offset 0 returns the first two of the collection's five clips, and offset 4 returns only
        // the fifth, so each page carries its own checksum.
        val first = api.fetchClipFeed(key, emptyMap(), "session", 0).data()
        assertEquals(listOf("clip-1", "clip-2"), first.clips.map { it.id })
        assertEquals(5, first.totalCount)
        val last = api.fetchClipFeed(key, emptyMap(), "session", 4).data()
        assertEquals(listOf("clip-5"), last.clips.map { it.id })
        assertNotEquals(first.checksum, last.checksum)
        // Only clip-3 and clip-5 are in clips-category-2, and the answer is marked as following.
        val following = api.fetchFollowingClips("clips-1", emptyMap(), "session", 0, "clips-category-2").data()
        assertEquals(listOf("clip-3", "clip-5"), following.clips.map { it.id })
        assertTrue(following.isFollowing)
        // The first clip must carry a subtitle with a vtt address; the downloaded body is read as
        // text.
        val subtitle = api.downloadSubtitle(first.clips.first().subtitle!!.vtt!!).data()
        assertTrue(subtitle.string().startsWith("WEBVTT"))
    }

    @Test
    fun sheetsByIdThroughTheRemoteSource() = runBlocking {
        // BottomSheetRemoteSource takes a provider of the client, so here it reuses the client
        // pointed at the test server.
        val sheet = BottomSheetRemoteSource { api }.get().getSheet("sheet-1").data()
        assertEquals("Match report", sheet.title)
        assertTrue(sheet.url.startsWith(System.getProperty(ApiClient.BASE_URL_PROPERTY)!!))
        assertEquals(404, ((api.getSheet("sheet-9") as OperationResult.Failure).error as NetworkError).status)
    }

    @Test
    fun readPagesAndLikesAreRecordedPerUser() = runBlocking {
        // Stores two read pages and one like for user-a; page-6 is not one of story-1's pages, so
        // the read pages of story-1 come back as page-1 alone.
        api.saveUserActivityStore(UserActivityDto(listOf("page-1", "page-6"), null, listOf("clip-2"), null, null), "user-a").data()
        assertEquals(listOf("page-1"), api.getReadPages(setOf("story-1"), "user-a").data())
        assertEquals(listOf("clip-2"), api.getClipLikes(setOf("clip-1", "clip-2"), "user-a").data())
        // The store is kept per user, so user-b sees none of user-a's reads.
        assertEquals(emptyList<String>(), api.getReadPages(setOf("story-1"), "user-b").data())
        // a later store with the like taken back and no read pages keeps the read pages
        api.saveUserActivityStore(UserActivityDto(null, null, emptyList(), null, null), "user-a").data()
        assertEquals(listOf("page-1", "page-6"), api.getUserActivityStore("user-a").data().readPages)
        // An empty list, unlike null, replaces the stored likes, so clip-2 is no longer liked.
        assertEquals(emptyList<String>(), api.getClipLikes(setOf("clip-2"), "user-a").data())
    }

    @Test
    fun failures() = runBlocking {
        val missing = api.getStory("story-9") as OperationResult.Failure
        assertEquals(404, (missing.error as NetworkError).status)
        // The client built with "other-key" is refused with 401.
        val refused = client("other-key").getSettings() as OperationResult.Failure
        assertEquals(401, (refused.error as NetworkError).status)
        // With the server stopped no HTTP response arrives, and the error's status is 0.
        server.stop()
        val down = api.getSettings() as OperationResult.Failure
        assertEquals(0, (down.error as NetworkError).status)
    }
}
