package com.torsano.ui.pager

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.media3.ui.PlayerView
import com.torsano.Storyteller
import com.torsano.data.PageStateHolder
import com.torsano.data.stories.StatusRepository
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.ads.entities.StorytellerGamAdAction
import com.torsano.domain.ads.entities.StorytellerPlayerAction
import com.torsano.domain.entities.ads.StorytellerStandardAd
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.ui.di.DiLocator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * One story of the player: the page shown, the page's progress (an image page for its duration), the
 * moves to the next and previous page or story and the page's action; its pages, the page it opens at,
 * the read pages, the poll states, the active story and the page changes are the player's
 * StoriesDataModel's.
 */
class StoryViewModel internal constructor(
    private var fragment: StoryFragment,
    storyId: String?,
    private val pager: StoryPagerViewModel,
    private val statusRepository: StatusRepository,
) : ViewModel(), DefaultLifecycleObserver {

    private val storiesDataModel = pager.storiesDataModel
    val storyState = (storyId?.let(storiesDataModel::findStoryById) ?: Story.EMPTY)
        .let { StoryState(it, storiesDataModel.storiesData[it.id]) }
    val activeStory: StateFlow<Story?> = storiesDataModel.activeStory
    val canClose: StateFlow<Boolean> = pager.isDismissing
    /** Whether the controls hide: a page change shows them again (a hold hides them). */
    val pageChanges: Flow<Boolean> = storiesDataModel.pageChanges.map { false }
    /** The answer the user chose on each poll page of the story, by page id. */
    val pollStates: Flow<Map<String, String?>> = combine(
        storyState.story.pages.mapNotNull { page -> storiesDataModel.pollStates[page.id]?.state?.map { page.id to it } },
    ) { it.toMap() }
    /** The story's read pages, as the model's story cards change with each page read. */
    val readPageIds: Flow<Set<String>> = storiesDataModel.storyCards.map {
        storyState.story.pageIds.filter { it in storiesDataModel.readPageIds }.toSet()
    }
    val indicatorProgress = MutableStateFlow(0f)
    val trackingSource = TrackingSource(pager)
    val loggingService = PlayerSession(pager)

    /** The page's web link, shown in the player's own web view. */
    val webLink = MutableStateFlow<String?>(null)

    private var resumed = false
    private var elapsedMs = 0L
    private var shownPageId: String? = null
    private var adActions: kotlinx.coroutines.Job? = null

    init {
        viewModelScope.launch {
            while (true) {
                delay(TICK_MS)
                if (isPlaying()) tick()
            }
        }
    }

    private fun isPlaying() = resumed && pager.isCurrent(storyState.story.id) && pager.isPlayerActive.value &&
        pager.isPagerVisible.value && !pager.isDismissing.value && webLink.value == null

    private fun tick() {
        val page = storyState.pageFlow.value
        if (shownPageId != page.id) onShown(page)
        elapsedMs += TICK_MS
        val duration = page.duration.coerceAtLeast(1) * 1000L
        indicatorProgress.value = (elapsedMs.toFloat() / duration).coerceAtMost(1f)
        if (elapsedMs >= duration) {
            if (page == storyState.storiesData.value.lastOrNull()) pager.onStoryCompleted(storyState.story, page)
            next()
        }
    }

    /** The page is on screen: it is read, and a video page plays its media. */
    private fun onShown(page: Page) {
        shownPageId = page.id
        if (page.isAd) return onAdShown(page)
        pager.onPageShown(storyState.story, page)
        storiesDataModel.changeActivePage(page)
        storiesDataModel.markPageAsRead(storyState.story.id, page.id)
        statusRepository.saveStatus()
        placeAdAfter(page)
        if (page.isVideo()) {
            // the page's view is laid out after its selection
            fragment.getPager()?.post {
                fragment.getPager()?.findViewWithTag<PlayerView>(page.id)?.let { fragment.storytellerPlayer.play(page.url, it) }
            }
        }
    }

    /** Where the ad selection places an ad after the page, its ad page follows it in the story's pages. */
    private fun placeAdAfter(page: Page) {
        viewModelScope.launch {
            val adPage = pager.pageAdAfter(storyState.story, storyState.storiesData.value, page) ?: return@launch
            val pages = storyState.storiesData.value
            val index = pages.indexOf(page)
            storyState.storiesData.value = pages.take(index + 1) + adPage + pages.drop(index + 1)
        }
    }

    /**
     * An ad page is on screen: the ad is opened and a native ad plays; its call to action and its
     * taps to the next or previous page come back from the ad while its story is current.
     */
    private fun onAdShown(page: Page) {
        pager.onAdShown(storyState.story, page)
        val nativeAd = pager.adOf(page)?.standardAd as? StorytellerStandardAd.NativeStandardAd ?: return
        nativeAd.onStoryPlayerStateChange(StorytellerPlayerAction.Play)
        if (adActions == null) {
            adActions = viewModelScope.launch {
                nativeAd.forwardedActions?.collect { action ->
                    if (!pager.isCurrent(storyState.story.id)) return@collect
                    when (action) {
                        is StorytellerGamAdAction.NativeAdActionButtonTapped -> pager.onAdActionTapped(storyState.story, page)
                        StorytellerGamAdAction.NextPage -> next()
                        StorytellerGamAdAction.PreviousPage -> previous()
                        else -> Unit
                    }
                }
            }
        }
    }

    /** The pager shows the page at the position. */
    fun onPageSelected(position: Int) {
        val page = storyState.storiesData.value.getOrNull(position) ?: return
        storyState.pageFlow.value = page
        elapsedMs = 0
        indicatorProgress.value = 0f
        if (isPlaying()) onShown(page)
    }

    /** The next page, past the last page the next story. */
    fun next() {
        val index = storyState.storiesData.value.indexOf(storyState.pageFlow.value)
        if (index in 0 until storyState.storiesData.value.lastIndex) fragment.selectPage(index + 1, false)
        else pager.nextStory()
    }

    /** The previous page, before the first page the previous story. */
    fun previous() {
        val index = storyState.storiesData.value.indexOf(storyState.pageFlow.value)
        if (index > 0) fragment.selectPage(index - 1, false) else pager.previousStory()
    }

    fun shouldShowActionButton(page: Page): Boolean = page.showSwipeUpUi && page.hasAction && page.swipeUpText.isNotBlank()

    /** The page's action: a web link in the player's web view or the browser, an in-app link to the host, a sheet, a share. */
    fun onActionButtonClicked() {
        val page = storyState.pageFlow.value
        val url = page.swipeUpUrl
        track(UserActivity.EventType.ACTION_BUTTON_TAPPED, page)
        when (page.actionType) {
            ActionTypeDto.EXTERNAL -> webLink.value = url
            ActionTypeDto.EXTERNAL_BROWSER ->
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            ActionTypeDto.SHARE, ActionTypeDto.SHARE_LINK -> share()
            ActionTypeDto.MODAL -> Storyteller.storytellerDelegate?.userNavigatedToApp(url)
            // a sheet action names the sheet; the player closes for it, so it opens over the screen that opened the player
            ActionTypeDto.SHEET, ActionTypeDto.SLIDING_SHEET -> Storyteller.openSheetInternal(
                PagerStateHolder.opener?.get() as? AppCompatActivity ?: fragment.requireActivity() as AppCompatActivity, url, { Storyteller.loggingService.error(it.message.orEmpty(), it, "StoryViewModel") },
                OpenedReason.PAGE_ACTION_BUTTON,
            )
            ActionTypeDto.NONE -> Unit
        }
    }

    /** Shares the page's share link. */
    fun share() {
        val page = storyState.pageFlow.value
        track(UserActivity.EventType.SHARE_BUTTON_TAPPED, page)
        val link = page.deepLink.ifBlank { page.swipeUpUrl }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, link)
            .putExtra(Intent.EXTRA_SUBJECT, storyState.story.titles.longDisplay)
        fragment.startActivity(Intent.createChooser(send, null))
    }

    private fun track(type: UserActivity.EventType, page: Page) {
        pager.activityTracker.sendUserActivity(
            UserActivity(
                type = type,
                storyId = storyState.story.id,
                storyTitle = storyState.story.titles.internal,
                pageId = page.id,
                pageIndex = storyState.story.pages.indexOf(page),
                pageHasAction = page.hasAction,
                pageActionType = page.actionType.value,
                pageActionText = page.swipeUpText,
                pageActionUrl = page.swipeUpUrl,
                storyPlaybackMode = pager.playbackMode.mode,
            ),
        )
    }

    fun closeWebLink() {
        webLink.value = null
    }

    /** A fragment made again (after a configuration change) takes this view model over. */
    override fun onCreate(owner: LifecycleOwner) {
        (owner as? StoryFragment)?.let { fragment = it }
    }

    override fun onResume(owner: LifecycleOwner) {
        resumed = true
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
        fragment.storytellerPlayer.pause()
    }

    /** The story and its pages, those the model keeps; the page shown starts at the story's page in the model. */
    class StoryState(val story: Story, holder: PageStateHolder?) {
        val storiesData = holder?.pages ?: MutableStateFlow(story.pages)
        val pageFlow = MutableStateFlow(holder?.activePage?.value ?: story.pages.firstOrNull() ?: Page.EMPTY)
    }

    /** Where the story stands among the player's stories. */
    class TrackingSource(private val pager: StoryPagerViewModel) {
        val currentSource = pager.uiState

        fun storyIndex(story: Story): Int = pager.pagerItems.value.indexOf(story)

        fun isLastStory(story: Story): Boolean = pager.pagerItems.value.lastOrNull() == story
    }

    /** The player's session: full screen, and the stories it shows. */
    class PlayerSession(pager: StoryPagerViewModel) {
        val isFullScreen: StateFlow<Boolean?> = MutableStateFlow(true)
        val session = Session(pager.pagerItems.value)

        class Session(val stories: List<Story>)
    }

    class Factory(private val fragment: StoryFragment) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return StoryViewModel(
                fragment,
                fragment.arguments?.getString("ARG_STORY_ID"),
                fragment.getPagerController(),
                DiLocator.get().statusRepositoryProvider.get(),
            ) as T
        }
    }

    companion object {
        private const val TICK_MS = 50L

        /** The view model of the story's fragment, made by its Factory. */
        fun of(fragment: StoryFragment): StoryViewModel = ViewModelProvider(fragment)[StoryViewModel::class.java]
    }
}
