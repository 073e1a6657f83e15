/*
 * Turns story playback events into OPENED_STORY, COMPLETED_STORY and OPENED_PAGE UserActivity
 * records and sends each through sendUserActivity from AnalyticsBase. The three methods read the
 * same Story and Page properties. Each resolves the current category with
 * StoryCategories.findCategory and reports the page URL through the private
 * swipeUpUrlExceptForShareAction extension, which hides share URLs. Unlike the ad tracker, none of
 * these methods checks Storyteller.isAdTrackingEnabled, so story events are sent whatever that
 * flag holds. The class stores a ClipScope but no mutable state, so each call builds its record
 * from its arguments alone.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.data.ClipScope
import com.torsano.data.interactions.InteractionService
import com.torsano.data.interactions.daemons.InteractionsDaemonController
import com.torsano.data.storage.UserService
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.stories.StoryCategories
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.remote.dtos.PageReadStatus
import com.torsano.ui.search.SearchQuery
import com.torsano.ui.search.toQueryString

/**
 * Tracks story and page-level interactions.
 *
 * Tracks the following:
 * - Story opened/completed
 * - Page opened
 */
internal class StoryActivityTracker(
    val scope: ClipScope,
    userService: UserService,
    interactionService: InteractionService,
    interactionsDaemonController: InteractionsDaemonController
) : AnalyticsBase(interactionService, userService, interactionsDaemonController), AnalyticsTarget {

    /**
     * isLeft chooses the reported read status: true sends PageReadStatus.READ.value and false
     * sends UNREAD. Only this event sets storyReadStatus; the completed and page-opened events
     * leave it at the constructor's default. storyIndex and pageIndex are passed through
     * unchanged. Unlike trackPageOpened, this event does not set contentLength.
     */
    fun trackStoryOpened(
        story: Story,
        storyIndex: Int,
        isLeft: Boolean,
        page: Page,
        pageIndex: Int,
        openedReason: OpenedReason,
        playbackMode: PlaybackMode,
        categories: List<Category>?,
        searchQuery: SearchQuery?,
        isGrouped: Boolean,
    ) {
        // categories lists every category of the story. currentCategory is the single one picked by
        // StoryCategories.findCategory against the caller's `categories`, which may be null. Page
        // metadata, when present, wins over story metadata. Muted is always false.
        sendUserActivity(
            userActivity = UserActivity(
                type = UserActivity.EventType.OPENED_STORY,
                storyId = story.id,
                storyTitle = story.titles.internal,
                storyDisplayTitle = story.titles.longDisplay,
                storyReadStatus = (if (isLeft) PageReadStatus.READ else PageReadStatus.UNREAD).value,
                storyPageCount = story.pageCount,
                storyIndex = storyIndex,
                pageId = page.id,
                pageType = page.type.value,
                pageIndex = pageIndex,
                pageTitle = page.title,
                pageHasAction = page.hasAction,
                pageActionType = page.actionType.value,
                pageActionText = page.swipeUpText,
                pageActionUrl = page.swipeUpUrlExceptForShareAction,
                storyPlaybackMode = playbackMode.mode,
                openedReason = openedReason.serializedValue,
                categories = story.categoryNames, // ALL category names
                isMuted = false,
                currentCategory = StoryCategories.findCategory(story, categories),
                eyebrow = story.eyebrow,
                searchTerm = searchQuery?.query,
                searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
                searchFilter = searchQuery?.filters?.toQueryString(),
                metadata = page.metadata ?: story.metadata
            )
        )
    }

    /**
     * Builds the completion record from the given story and page. It carries no openedReason, read
     * status or contentLength, so those fields take the constructor defaults. The story and page
     * fields otherwise match the opened events.
     */
    fun trackStoryCompleted(
        story: Story,
        storyIndex: Int,
        page: Page,
        pageIndex: Int,
        categories: List<Category>?,
        playbackMode: PlaybackMode,
        searchQuery: SearchQuery?,
        isGrouped: Boolean
    ) {
        // Page actionType and swipeUpText are reported as they are, but the URL goes through
        // swipeUpUrlExceptForShareAction. A SHARE page with swipeUpUrl set therefore reports a
        // null pageActionUrl, while a page of any other action type reports its swipeUpUrl.
        sendUserActivity(
            userActivity = UserActivity(
                type = UserActivity.EventType.COMPLETED_STORY,
                storyId = story.id,
                storyTitle = story.titles.internal,
                storyDisplayTitle = story.titles.longDisplay,
                storyPageCount = story.pageCount,
                storyIndex = storyIndex,
                pageId = page.id,
                pageType = page.type.value,
                pageIndex = pageIndex,
                pageTitle = page.title,
                pageHasAction = page.hasAction,
                pageActionType = page.actionType.value,
                pageActionText = page.swipeUpText,
                pageActionUrl = page.swipeUpUrlExceptForShareAction,
                storyPlaybackMode = playbackMode.mode,
                isMuted = false,
                categories = story.categoryNames, // ALL category names
                currentCategory = StoryCategories.findCategory(story, categories),
                searchTerm = searchQuery?.query,
                searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
                searchFilter = searchQuery?.filters?.toQueryString(),
                eyebrow = story.eyebrow,
                metadata = page.metadata ?: story.metadata
            )
        )
    }

    /**
     * This is the only story event that reports contentLength, taken from page.duration through
     * toLong(). No unit conversion happens here, so the value keeps whatever unit Page.duration
     * uses. openedReason is serialized through serializedValue, as in trackStoryOpened, and a null
     * searchQuery leaves the search term, sort and filter all null.
     */
    fun trackPageOpened(
        story: Story,
        storyIndex: Int,
        page: Page,
        pageIndex: Int,
        openedReason: OpenedReason,
        categories: List<Category>?,
        playbackMode: PlaybackMode,
        searchQuery: SearchQuery?,
        isGrouped: Boolean,
    ) {
        // Keep the field set in step with the opened and completed events so that downstream rows
        // line up. categories holds all category names, while currentCategory holds only the one
        // matched against `categories`.
        sendUserActivity(
            userActivity = UserActivity(
                type = UserActivity.EventType.OPENED_PAGE,
                storyId = story.id,
                storyTitle = story.titles.internal,
                storyDisplayTitle = story.titles.longDisplay,
                storyPageCount = story.pageCount,
                storyIndex = storyIndex,
                pageId = page.id,
                pageType = page.type.value,
                pageIndex = pageIndex,
                pageTitle = page.title,
                pageHasAction = page.hasAction,
                pageActionType = page.actionType.value,
                pageActionText = page.swipeUpText,
                pageActionUrl = page.swipeUpUrlExceptForShareAction,
                contentLength = page.duration.toLong(),
                storyPlaybackMode = playbackMode.mode,
                openedReason = openedReason.serializedValue,
                isMuted = false,
                categories = story.categoryNames, // ALL category names
                currentCategory = StoryCategories.findCategory(story, categories),
                searchTerm = searchQuery?.query,
                searchSort = searchQuery?.filters?.sortOrder?.serializedValue,
                searchFilter = searchQuery?.filters?.toQueryString(),
                eyebrow = story.eyebrow,
                metadata = page.metadata ?: story.metadata
            )
        )
    }


    /**
     * If the swipe-up button is a share button, the url is explicitly set to null.
     */
    private val Page.swipeUpUrlExceptForShareAction: String? get() =
        if (this.swipeUpUrl == null || this.actionType == ActionTypeDto.SHARE) null
        else this.swipeUpUrl
}
