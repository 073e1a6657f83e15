/*
 * View model for one story page that exposes poll, playback and content-readiness state as eagerly
 * shared StateFlows in viewModelScope. Page state comes from the stories data model entry for this
 * page id, or from the fallback holder. Properties and init blocks run in the order they are
 * written. Video pages also start analytics and playback. Clearing the model unregisters it from
 * the preload manager.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.viewModelScope
import com.torsano.data.PageDataHolder
import com.torsano.data.StoriesRepository
import com.torsano.data.preloading.DefaultPreloadManager
import com.torsano.data.preloading.PreloadCallback
import com.torsano.data.preloading.PreloadManager2
import com.torsano.data.settings.SettingsRepository2
import com.torsano.domain.entities.polls.Poll
import com.torsano.domain.usecases.analytics.VideoAnalyticsUseCase
import com.torsano.domain.usecases.data.PageDataUseCase
import com.torsano.ui.customviews.ClipsListController
import com.torsano.ui.customviews.StorytellerPlayer
import com.torsano.ui.di.datasource.DataSourceComponent
import com.torsano.ui.pager.StoryViewModel
import com.torsano.ui.pager.progress.sources.ProgressSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class StoryPageViewModel(
    dataSource: StoriesRepository,
    storyViewModel: StoryViewModel,
    storyId: String,
    pageId: String,
    scope: DataSourceComponent,
    val playbackMode: String,
    private val storytellerPlayer: StorytellerPlayer,
    private val videoPreloadService: PreloadManager2,
    settingsRepository: SettingsRepository2,
) : StoryBaseViewModel(dataSource, storyViewModel, storyId, pageId, scope, storytellerPlayer, settingsRepository),
    PreloadCallback {

    companion object

    private val pageDataUseCase = PageDataUseCase()

    /**
     * Poll taken from the page's engagement data.
     */
    private val poll: Poll = page.engagementData.poll
    private val pollOptions = poll.options
    private val hasPollQuestion = poll.question.isNotEmpty()

    /**
     * State of this page, looked up by page id in the stories data model, or the fallback holder's state.
     */
    private val pageStateFlow = (synchronized(storiesDataModel) {
        // Only reading pollStates happens under the lock. The lookup by id and the fallback run
        // after the lock is released.
        storiesDataModel.pollStates
    }[pageId]
        ?: PageDataHolder.fallback).state

    /**
     * Non-poll states are dropped, so the flow keeps its last poll state. It is null before the
     * first one arrives.
     */
    val pollStateFlow = pageStateFlow.mapNotNull { it as? PollState }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val pollOptionsFlow = run {
        // Null option lists are skipped, so the last list stays. The flow starts empty.
        val filteredFlow = pollStateFlow.mapNotNull { it?.options }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
        filteredFlow.map { it as List<PollOptionState> }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    }

    /**
     * True while the page state is a ScoreRevealedState, otherwise false.
     */
    val pageFlow = pageStateFlow.map { state -> state is ScoreRevealedState }.stateIn(viewModelScope, SharingStarted.Eagerly, false)


    val selectedOptionFlow: MutableStateFlow<ScoreRevealedState.Option?> = MutableStateFlow(null)

    init {
        // Analytics and playback are bound to viewModelScope, so both end when the model is
        // cleared.
        if (page.isVideo()) {

            VideoAnalyticsUseCase(
                analyticsSession,
                storytellerPlayer,
                gamPageAdUseCase,
                analytics,
                page,
                viewModelScope
            ).start()

            viewModelScope.launch {
                runVideoPlayback()
            }

        }

        pageChanges.onEach {
            observePageChanges()
        }.launchIn(viewModelScope)
    }

    private val pausedFlow = MutableStateFlow<Boolean?>(null)
    /**
     * The ready and loading flags feed playback state only for pages that are not video.
     */
    private val loadingFlow = MutableStateFlow<Boolean>(false)
    private val readyFlow = MutableStateFlow<Boolean>(false)

    // Video pages take their state from the player instead of the ready/loading flags.
    val playbackStateFlow = run {
        // Ready counts only while not loading. Ready true and loading false gives true, while any
        // loading gives null.
        var flow: Flow<Boolean?> = readyFlow.combine(loadingFlow) {
                ready, loading ->
            ready.takeIf { loading.not() }
        }
        if (page.isVideo()) {
            // Paused true maps to false, so the flow is true while the player plays.
            flow = (storytellerPlayer as ClipsListController).pausedChanges.map { paused -> paused.not() }
        }
        flow.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    }

    /**
     * True only when the page is shown, all active story pages are among the active pages, and
     * activeStory is false. For example, pages [a,b] inside active [a,b,c] passes.
     */
    val contentReadyFlow = combine(pageChanges,
        storyViewModel.activePages,
        storyViewModel.activeStory,
        storyViewModel.activeStoryPages) { pageShown, activePages, activeStory, pages ->
           pageShown && activePages.containsAll(pages) && !activeStory
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        pageCommands.onEach {
            observePageCommands()
        }.launchIn(viewModelScope)
    }

    /**
     * Page duration is in seconds, so 5 becomes 5000 ms. The listener gets this source, this view
     * model and the page id.
     */
    private val progressSource = ProgressSource(viewModelScope).apply {
        durationMillis = page.duration * 1000L
        listener = ProgressListener(
            storyViewModel,
            this,
            this@StoryPageViewModel,
            pageId
        )
    }

    /**
     * The state, readiness and touch collectors call their observers without passing the emitted
     * value.
     */
    init {
        pageStateFlow.onEach {
            observePageState()
        }.launchIn(viewModelScope)

        contentReadyFlow.onEach {
            observeContentReady(pageId)
        }.launchIn(viewModelScope)

        // This cast runs for every page, not just video, so the player must be a
        // ClipsListController.
        pageChanges.combine((storytellerPlayer as ClipsListController).playerState) { pageShown, playerState ->
            combinePageFlows(pageShown, playerState)
        }.launchIn(viewModelScope)

        pageTouches.onEach {
            observePageTouches(storyViewModel)
        }.launchIn(viewModelScope)
    }

    override fun playbackReadyState(): StateFlow<Boolean?> = playbackStateFlow

    /**
     * This removes the view model as a preload callback. The cast requires a
     * DefaultPreloadManager.
     */
    override fun onCleared() {
        super.onCleared()
        (videoPreloadService as DefaultPreloadManager).unregister(this)
    }

}
