package com.torsano.ui.pager

import android.app.Activity
import android.content.res.Configuration
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.torsano.data.ClipScope
import com.torsano.data.MergeStoriesWithAdsUseCase
import com.torsano.data.StoryAdsRepositoryImpl
import com.torsano.data.ads.HostAdsSource
import com.torsano.data.StoriesRepository
import com.torsano.data.settings.SettingsService
import com.torsano.data.stories.ReadPagesRemoteSource
import com.torsano.data.stories.StatusRepository
import com.torsano.remote.api.ApiService
import com.torsano.remote.common.result.OperationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.usecases.analytics.StoryActivityTracker
import com.torsano.domain.usecases.data.StoriesWithAdsUseCase
import com.torsano.domain.usecases.data.StoryAdsUseCase
import com.torsano.domain.usecases.data.GetGamPageAdUseCase
import com.torsano.domain.usecases.data.GetPageAdUseCase
import com.torsano.domain.usecases.data.GetStorytellerPageAdUseCase
import com.torsano.data.settings.SettingsRepository2
import com.torsano.domain.ads.AdsConstants
import com.torsano.domain.ads.entities.AdEntity
import com.torsano.domain.ads.entities.toStory
import java.util.UUID
import kotlinx.coroutines.flow.update
import com.torsano.domain.usecases.data.mergeStoryAd
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.ads.StorytellerStandardAd
import com.torsano.Storyteller
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.AutoReloadConfig
import com.torsano.domain.entities.stories.Story
import com.torsano.remote.dtos.PageReadStatus
import com.torsano.ui.customviews.StorytellerPlayer
import com.torsano.ui.customviews.StorytellerPlayerImpl
import com.torsano.ui.di.DiLocator
import com.torsano.ui.pager.gestures.PageDragGesture
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** The story player's controller as its stories see it. */
typealias StoryPagerViewModel = PagerStateHolder

/**
 * The state of the story player: its stories (loaded by the opener, fed to its StoriesDataModel with the
 * user's read pages, poll votes and quiz answers), the player's visibility, drags and the close.
 */
class PagerStateHolder internal constructor(
    val scopeKey: ClipScope,
    val playbackMode: PlaybackMode,
    private val storyIds: List<String>,
    private val startStoryId: String?,
    private val startPageId: String?,
    private val repository: StoriesRepository,
    private val apiService: ApiService,
    private val settingsService: SettingsService,
    private val statusRepository: StatusRepository,
    private val readPagesRemoteSource: ReadPagesRemoteSource,
    internal val activityTracker: StoryActivityTracker,
    private val openedReason: OpenedReason,
    private val player: StorytellerPlayer,
    private val mergeStoriesWithAds: MergeStoriesWithAdsUseCase,
    private val getPageAd: GetPageAdUseCase,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * The player's stories in their order, each story's pages and the page it is at, the active story and
     * the read pages; the model of the player's scope while the player lives.
     */
    internal val storiesDataModel = DiLocator.component().storiesDataModel(activityTracker, viewModelScope)
    val pagerItems: StateFlow<List<Story>> = storiesDataModel.pagerStories
    val isLoading: StateFlow<Boolean> = storiesDataModel.isLoading

    init {
        current = this
        synchronized(storiesDataModels) { storiesDataModels[scopeKey] = storiesDataModel }
        storiesDataModel.isLoading.value = true
        PagerDataSource.dataSessionLazy.value.loadJob = viewModelScope.launch {
            val stories = loadStories()
            // the pages read on this device and those of the server's store of the user's activity
            val readPages = statusRepository.applyReadStatus(stories.flatMap { it.pages })
                .filter { it.readStatus == PageReadStatus.READ }.map { it.id } +
                readPagesRemoteSource.fetchReadPages(stories.map { it.id }.toSet())
            storiesDataModel.feedStories(
                stories, readPages.toSet(), statusRepository.getPollAnswers(), statusRepository.getQuizAnswers(),
                // the read stories after the unread ones; no setting asks for an auto reload
                ascending = true, AutoReloadConfig(),
            )
            (storiesDataModel.findStoryById(startStoryId.orEmpty()) ?: pagerItems.value.firstOrNull())?.let { start ->
                storiesDataModel.changeActiveStory(start, true)
                start.pages.firstOrNull { it.id == startPageId }?.let(storiesDataModel::changeActivePage)
            }
            storiesDataModel.isLoading.value = false
        }
    }

    /**
     * The stories of the ids, in their order: those the opener loaded, else each from the server with the
     * user's read pages.
     */
    private suspend fun loadStories(): List<Story> {
        val loaded = repository.storyListState.value
        if (storyIds.all { id -> loaded.any { it.id == id } }) return storyIds.map { id -> loaded.first { it.id == id } }
        val shareMethod = settingsService.currentSettings().shareMethod
        return withContext(Dispatchers.IO) {
            storyIds.mapNotNull { id ->
                (apiService.getStory(id) as? OperationResult.Success)?.data?.toStory(shareMethod)
                    ?.let { it.copy(pages = statusRepository.applyReadStatus(it.pages)) }
            }
        }
    }
    private val openedStoryIds = mutableSetOf<String>()

    val isDismissing = MutableStateFlow(false)
    var hasClosed = false
    val isPlayerActive = MutableStateFlow(false)
    val isPagerVisible = MutableStateFlow(false)
    val dragDistance = MutableStateFlow(0f)
    val gestureEvents = MutableSharedFlow<PageDragGesture>(extraBufferCapacity = 8)
    val configurationState = MutableStateFlow<PagerConfiguration?>(null)
    val audioSettings = AudioSettings()

    init {
        viewModelScope.launch {
            audioSettings.isMuted.collect { muted -> (player as? StorytellerPlayerImpl)?.isMuted = muted }
        }
    }
    val playerAnalytics = PlayerAnalytics()
    val analyticsTracker: Lazy<PagerAnalytics> = lazy { PagerAnalytics(this) }
    private val storiesWithAds = StoriesWithAdsUseCase(storiesDataModel, mergeStoriesWithAds)

    private val events = MutableSharedFlow<PagerBase>(extraBufferCapacity = 1)
    val storyEvents = events.asSharedFlow()

    /** The story to show, the model's active story; the activity moves its pager there. */
    val uiState = combine(storiesDataModel.activeStory.filterNotNull(), pagerItems) { story, stories ->
        PagerUiState(stories.indexOf(story))
    }

    /** The pager's adapter, once the stories are there. */
    val pagesState = pagerItems.filter { it.isNotEmpty() }.map { stories ->
        PagerPagesState(scopeKey, playbackMode, stories, stories.indexOfFirst { it.id == startStoryId }.coerceAtLeast(0))
    }

    /** Whether the player plays: visible, active and not closing. */
    val controllerState = combine(isPagerVisible, isPlayerActive, isDismissing) { visible, active, dismissing ->
        visible && active && !dismissing
    }

    fun currentStory(): Story = storiesDataModel.activeStory.value ?: Story.EMPTY

    fun currentPage(): Page? = storiesDataModel.storiesData[currentStory().id]?.activePage?.value

    fun isCurrent(storyId: String): Boolean = currentStory().id == storyId

    /** The pager shows the story at the position. */
    fun onStorySelected(position: Int) {
        pagerItems.value.getOrNull(position)?.let { storiesDataModel.changeActiveStory(it, true) }
    }

    /** A story shows its page: the user opened the page, and the story when it is its first page shown. */
    fun onPageShown(story: Story, page: Page) {
        val storyOpened = openedStoryIds.add(story.id)
        if (isCurrent(story.id)) analyticsTracker.value.currentSnapshot.value = PagerSnapshot(story, page)
        val storyIndex = pagerItems.value.indexOf(story)
        val pageIndex = story.pages.indexOf(page)
        if (storyOpened) {
            activityTracker.trackStoryOpened(
                story, storyIndex, false, page, pageIndex, openedReason, playbackMode, null, null, false,
            )
            placeAdAfter(story)
        }
        activityTracker.trackPageOpened(story, storyIndex, page, pageIndex, openedReason, null, playbackMode, null, false)
    }

    /** Where the ad selection places an ad after the story, the ad is asked for and merged in after it. */
    private fun placeAdAfter(story: Story) {
        viewModelScope.launch {
            mergeStoriesWithAds.adAfter(pagerItems.value, pagerItems.value.indexOf(story))
                ?.let { mergeStoryAd(it, storiesWithAds, null, false) }
        }
    }

    private val requestedPageIds = mutableSetOf<String>()

    /**
     * Where the ad selection places an ad after the story's page (ads between pages): the ad's page,
     * asked for once for each page with a page after it; its ad is kept by the page's id.
     */
    internal suspend fun pageAdAfter(story: Story, pages: List<Page>, page: Page): Page? {
        val index = pages.indexOf(page)
        if (page.isAd || index !in 0 until pages.lastIndex || !requestedPageIds.add(page.id)) return null
        val ad = getPageAd.getPageAd(story, page, index + 1, story.categories.mapNotNull { it.externalId }) as? StorytellerAd
            ?: return null
        mergeStoriesWithAds.ads.update { it + (ad.id to ad) }
        return AdEntity(id = UUID.randomUUID().toString(), storyAdRelatedId = story.id, adId = ad.id, ad = ad).toStory().pages.single()
    }

    /** The ad of an ad page. */
    fun adOf(page: Page): StorytellerAd? = mergeStoriesWithAds.ads.value[page.id]

    /** An ad page is shown: the ad is opened (its impression, with its view). */
    fun onAdShown(story: Story, page: Page) {
        if (isCurrent(story.id)) analyticsTracker.value.currentSnapshot.value = PagerSnapshot(story, page)
        sendAdActivity(UserActivity.EventType.OPENED_AD, story, page)
    }

    /** The ad page's call to action was tapped. */
    fun onAdActionTapped(story: Story, page: Page) = sendAdActivity(UserActivity.EventType.AD_ACTION_BUTTON_TAPPED, story, page)

    /** An ad's event goes to the host's delegate and the ad modules, while ad tracking is on. */
    private fun sendAdActivity(type: UserActivity.EventType, story: Story, page: Page) {
        if (!Storyteller.isAdTrackingEnabled.get()) return
        val ad = adOf(page)
        activityTracker.sendUserActivity(
            UserActivity(
                type = type,
                storyId = story.id,
                storyIndex = pagerItems.value.indexOf(story),
                pageId = page.id,
                adId = ad?.id,
                adView = (ad?.standardAd as? StorytellerStandardAd.NativeStandardAd)?.nativeAdView
                    ?: (ad?.standardAd as? StorytellerStandardAd.BannerStandardAd)?.bannerAdView,
                advertiserName = ad?.advertiserName,
                adResponseIdentifier = ad?.responseId,
                adIndex = pagerItems.value.indexOf(story),
                storyPlaybackMode = playbackMode.mode,
            ),
        )
        ad?.trackingPixels?.firstOrNull { it.eventType == type }
            ?.let { activityTracker.sendTrackingActivity(TrackingActivity(type, it.url)) }
    }

    /** The story's last page played to its end. */
    fun onStoryCompleted(story: Story, page: Page) {
        activityTracker.trackStoryCompleted(
            story, pagerItems.value.indexOf(story), page, story.pages.indexOf(page), null, playbackMode, null, false,
        )
    }

    /** The story after the current one, or the close after the last story. */
    fun nextStory() {
        val next = pagerItems.value.indexOf(currentStory()) + 1
        if (next < pagerItems.value.size) storiesDataModel.changeActiveStory(pagerItems.value[next], true)
        else closeStory(true, ClosedReason.COMPLETED_LAST, onClosed = {})
    }

    /** The story before the current one; on the first story nothing moves. */
    fun previousStory() {
        val index = pagerItems.value.indexOf(currentStory())
        if (index > 0) storiesDataModel.changeActiveStory(pagerItems.value[index - 1], true)
    }

    fun close(animated: Boolean, reason: ClosedReason, closeAnimation: CloseAnimation = CloseAnimation.Default) =
        closeStory(animated, reason, onClosed = {})

    /** Closes the player: the activity finishes on the event. */
    fun closeStory(animated: Boolean, reason: ClosedReason?, onClosed: () -> Unit) {
        if (hasClosed) return
        analyticsTracker.value.closedReason = reason
        events.tryEmit(OpenStoryEvent(currentStory().id, animated, onClosed))
    }

    suspend fun pauseSession() {
        isPlayerActive.value = false
    }

    override fun onResume(owner: LifecycleOwner) {
        isPlayerActive.value = true
    }

    override fun onPause(owner: LifecycleOwner) {
        isPlayerActive.value = false
    }

    override fun onCleared() {
        if (current === this) current = null
        synchronized(storiesDataModels) { storiesDataModels.remove(scopeKey, storiesDataModel) }
    }

    companion object {
        /** The player on screen, which `Storyteller.dismissPlayer` closes. */
        @Volatile
        internal var current: PagerStateHolder? = null

        /** The screen that opened the player, under the player while it shows. */
        internal var opener: WeakReference<Activity>? = null
    }

    class Factory(private val activity: StorytellerBaseActivity) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val component = DiLocator.get()
            val reason = activity.intent.getStringExtra("ARG_OPENED_REASON")
            val storyAds = StoryAdsRepositoryImpl(
                HostAdsSource(component.adModulesRepositoryProvider.get()), component.adsContextProviderProvider.get(),
                component.settingsServiceProvider.get(), component.apiServiceProvider.get(), component.ioCoroutineScopeProvider.get(),
            )
            val storyAdsUseCase = StoryAdsUseCase(storyAds)
            @Suppress("UNCHECKED_CAST")
            return PagerStateHolder(
                activity.clipScopeLazy.value,
                activity.playbackModeLazy.value,
                activity.storyIdsLazy.value,
                activity.startStoryIdLazy.value,
                activity.startPageIdLazy.value,
                DiLocator.get().storiesRepositoryProvider.get(),
                DiLocator.get().apiServiceProvider.get(),
                DiLocator.get().settingsServiceProvider.get(),
                DiLocator.get().statusRepositoryProvider.get(),
                component.readPagesRemoteSourceProvider.get(),
                StoryActivityTracker(
                    activity.clipScopeLazy.value, component.sessionProvider.get(), component.interactionServiceProvider.get(),
                    component.interactionsDaemonControllerProvider.get(),
                ),
                OpenedReason.entries.firstOrNull { it.serializedValue == reason } ?: OpenedReason.INSTANCE_METHOD,
                component.storytellerPlayerProvider.get(),
                MergeStoriesWithAdsUseCase(component.settingsServiceProvider.get(), storyAdsUseCase),
                GetPageAdUseCase(
                    component.settingsServiceProvider.get() as SettingsRepository2, AdsConstants(), storyAdsUseCase,
                    // between stories and pages, as between pages, an ad may follow each page
                    { page -> !page.isAd }, GetStorytellerPageAdUseCase(storyAds),
                    // the host's ad module is asked through the client's ads (storyAdsUseCase)
                    { false }, GetGamPageAdUseCase(storyAds),
                ),
            ) as T
        }
    }
}

/** The factory of the player's state, for `viewModels`. */
class ViewModelFactoryProvider(activity: StorytellerBaseActivity) : ViewModelProvider.Factory by PagerStateHolder.Factory(activity)

/** The player's state of the fragment's activity. */
class StoryPagerViewModelProvider : ReadOnlyProperty<Fragment, StoryPagerViewModel> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): StoryPagerViewModel =
        ViewModelProvider(thisRef.requireActivity())[PagerStateHolder::class.java]
}

/** The current story's position; the activity's pager is moved there. */
class PagerUiState(private val storyIndex: Int) {
    fun render(activity: StoryPagerActivity) {
        val pager = activity.binding.storytellerStoryPager
        if (pager.adapter == null) return
        if (pager.currentItem != storyIndex) pager.setCurrentItem(storyIndex, true)
    }
}

/** The pager's adapter of stories, set once at the start story. */
class PagerPagesState(
    private val scope: ClipScope,
    private val mode: PlaybackMode,
    private val stories: List<Story>,
    private val startIndex: Int,
) {
    fun bind(activity: StoryPagerActivity) {
        if (activity.pagerAdapter != null) return
        val adapter = StoryPagerAdapter(scope, mode, activity)
        activity.pagerAdapter = adapter
        adapter.onPagesChanged(stories)
        activity.binding.storytellerStoryPager.adapter = adapter
        activity.binding.storytellerStoryPager.setCurrentItem(startIndex, false)
    }
}

/** The mute switch of the player. */
class AudioSettings {
    val isMuted = MutableStateFlow(false)
}

/** The player's analytics state: the sound switch. */
class PlayerAnalytics {
    var isMuted = false

    fun trackSoundToggle(story: Story, page: Page) = Unit
}

/** What the player shows when it closes. */
data class PagerSnapshot(val story: Story, val page: Page, val isDismissed: Boolean = false)

/** The dismiss of the player: the story and page it showed last, and why it closed. */
class PagerAnalytics(private val holder: PagerStateHolder) {
    val currentSnapshot = MutableStateFlow<PagerSnapshot?>(null)
    var closedReason: ClosedReason? = null

    /** The user dismissed the player on the snapshot's story and page. */
    fun trackDismiss(snapshot: PagerSnapshot, storyId: String) {
        currentSnapshot.value = snapshot.copy(isDismissed = true)
        holder.activityTracker.sendUserActivity(
            UserActivity(
                type = UserActivity.EventType.DISMISSED_STORY,
                storyId = storyId,
                storyTitle = snapshot.story.titles.internal,
                storyIndex = holder.pagerItems.value.indexOf(snapshot.story),
                pageId = snapshot.page.id,
                pageIndex = snapshot.story.pages.indexOf(snapshot.page),
                storyPlaybackMode = holder.playbackMode.mode,
                dismissedReason = closedReason?.serializedValue,
            ),
        )
    }

    fun endAdSession() = Unit
}

/** The configuration the tablet player publishes on a change. */
data class PagerConfiguration(val configuration: Configuration)

sealed class CloseAnimation {
    data object Default : CloseAnimation()
}

/** The close of the player, with the story it showed and the caller's callback. */
class OpenStoryEvent(
    val storyId: String,
    val playNormalClosingAnimation: Boolean,
    val onClosed: () -> Unit,
) : PagerBase(0, "close")

/** Selects the pager's story in the player's state. */
class StoryPageChangeCallback(private val activity: StoryPagerActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.pagerState().onStorySelected(position)
    }
}

/** The player's state of the activity. */
fun StoryPagerActivity.pagerState(): PagerStateHolder = ViewModelProvider(this)[PagerStateHolder::class.java]
