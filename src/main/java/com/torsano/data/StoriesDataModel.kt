package com.torsano.data

import android.app.Activity
import com.torsano.Storyteller
import com.torsano.domain.audio.AudioPlaybackState
import com.torsano.domain.entities.isPageReadStatusDisabled
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.quiz.Quiz
import com.torsano.domain.entities.stories.AutoReloadConfig
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.usecases.data.GetInitialPageUseCase
import com.torsano.domain.usecases.data.OrderStoriesUseCase
import com.torsano.domain.usecases.data.StoryReadState
import com.torsano.domain.usecases.interactions.MarkPageReadUseCase
import com.torsano.domain.usecases.interactions.SavePollAnswerHandler
import com.torsano.domain.usecases.interactions.SaveQuizAnswerHandler
import com.torsano.remote.dtos.PageType
import com.torsano.ui.common.LoadingManager
import com.torsano.ui.di.DataSourceComponent as ClipsComponent
import com.torsano.ui.pager.storiesDataModelProvider
import com.torsano.data.platform.LoggingService
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import com.torsano.data.platform.Logger

@OptIn(ExperimentalCoroutinesApi::class)
internal class StoriesDataModel(
    private val loadingManager: LoadingManager,
    private val markPageAsReadUseCase: MarkPageReadUseCase,
    private val getInitialPageUseCase: GetInitialPageUseCase,
    private val orderStoriesInTheListUseCases: OrderStoriesUseCase,
    private val votePollUseCase: SavePollAnswerHandler,
    private val voteQuizUseCase: SaveQuizAnswerHandler,
    private val datasourceManager: ComponentRegistry,
    private val coroutineScope: CoroutineScope,
    private val loggingService: LoggingService,
    private val globalMuteStateManager: AudioPlaybackState,
) {

    private var reloadJob: Job? = null

    private var ascending = true

    val isLoading = MutableStateFlow(false)

    val storyCards = MutableStateFlow<List<LikeCountFormatter>>(LikeCountFormatter.EMPTY)
    val stories = storyCards.map { it.map { it.story } }
        .stateIn(
            coroutineScope,
            SharingStarted.Eagerly,
            listOf(),
        )

    val invalidations = MutableSharedFlow<Unit>()

    val pagerStories = MutableStateFlow<List<Story>>(emptyList())

    val navigationEnabled = MutableStateFlow(true)

    val activeStory = MutableStateFlow<Story?>(null)

    /**
     * One replayed value plus one extra slot with DROP_OLDEST means tryEmit never fails, and a
     * late collector still gets the most recent change.
     */
    val pageChanges = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ) // Tracks page changes


    // The pages and the current active page of each story.
    internal var storiesData: ConcurrentHashMap<String, PageStateHolder> = ConcurrentHashMap()
        private set

    // The pages fromt the active story.
    val activeStoryPages: StateFlow<List<Page>?> =
        activeStory.flatMapLatest { story ->
            flow {
                if (story != null) {
                    // The !! holds because changeActiveStory checks that storiesData has the story
                    // before setting it, and feedStories clears activeStory before it replaces
                    // storiesData.
                    val storyState = storiesData[story.id]!!
                    emitAll(storyState.pages)
                } else {
                    emit(null)
                }
            }
        }.stateIn(coroutineScope, SharingStarted.Eagerly, null)

    /**
     * This emits the active story once its active page is the story's first page, then completes.
     * A story with no pages and a null active page also matches.
     */
    val firstActiveStory: Flow<Story> =
        activeStory.filterNotNull().flatMapLatest { story ->
            flow {
                val storyState = storiesData[story.id]!!
                emitAll(storyState.activePage.map { page ->
                    story.takeIf { page?.id == story.pages.firstOrNull()?.id }
                })
            }
        }.mapNotNull { it }.take(1)

    // The page ids that have been read by the user.
    internal val readPageIds: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap())

    // The poll page states for the active polls during session.
    internal var pollStates: Map<String, PageDataHolder> = mapOf()
        private set

    private var quizData: Map<String, PlaybackState> = mapOf()

    @Synchronized
    fun getQuizData(): Map<String, PlaybackState> {
        return quizData
    }

    /**
     * Skipped questions have a null selectedAnswer, so they are not counted as answered.
     */
    fun getAnsweredQuestionIds() =
        quizData.values.flatMap { it.questionStates.values.filter { it.selectedAnswer.value != null } }
            .map { it.questionId }.toSet()

    fun isStoryFullyRead(story: Story): Boolean {
        val pageIds = story.pages.map { it.id }
        return if (pageIds.isEmpty()) {
            true // a story with no pages is considered read
        } else {
            pageIds.all { readPageIds.contains(it) }
        }
    }

    /**
     * Initializes the data model with the given list of stories and user interaction data.
     * Sets up read page tracking, poll and quiz states, and story ordering.
     *
     * @param aStoryList List of stories to feed into the model
     * @param aReadPages Set of page IDs that have been marked as read
     * @param aPollVotes Set of answer IDs for polls that user has voted on
     * @param aQuizAnswers Map of question IDs to their user-selected answer IDs
     * @param ascending Whether stories should be ordered in ascending order
     */
    @Suppress("NAME_SHADOWING")
    fun feedStories(
        aStoryList: List<Story>,
        aReadPages: Set<String>,
        aPollVotes: Set<String>,
        aQuizAnswers: Map<String, String?>,
        ascending: Boolean,
        autoReloadConfig: AutoReloadConfig
    ) {
        this.ascending = ascending
        // This is cleared first so activeStoryPages does not look up a story id in the map that is
        // about to be replaced.
        activeStory.value = null
        readPageIds.clear()
        val aReadPages = aReadPages.toList()
        if (!Storyteller.isPageReadStatusDisabled()) {
            readPageIds.addAll(aReadPages)
        }
        quizData = mapOf()

        //region QUIZ
        val quizzes = mutableMapOf<String, Quiz>()
        // These locals shadow the property of the same name, which is why the final assignment
        // uses this@StoriesDataModel.
        val quizPages: MutableMap<String, MutableList<Page>> = mutableMapOf()
        val quizData: MutableMap<String, MutableSet<String>> = mutableMapOf()
        aStoryList.flatMap { it.pages }
            .filter { page -> page.type == PageType.QUIZ }.forEach { page ->
                val quizId = page.engagementData.quiz.quizId
                quizPages.getOrPut(quizId) { mutableListOf() }.add(page)
                val quizIds = quizData.getOrPut(quizId) { mutableSetOf() }
                // Summary pages are kept in quizPages but add no question, so a quiz with only a
                // summary page gets an empty questionStates map.
                if (!page.engagementData.quiz.isSummary()) {
                    // This throws out of feedStories after the resets above have already been
                    // applied, while storiesData, storyCards and pagerStories keep their old
                    // values.
                    val questionId = page.engagementData.quiz.questionId
                        ?: error("feedQuizData quiz.questionId is null")
                    quizIds.add(questionId)
                    // Keyed by question id; a later page with the same question id replaces the
                    // earlier quiz.
                    quizzes[questionId] = page.engagementData.quiz
                }
            }
        // Three cases per question: a missing key gives no answer and no skip; a key mapped to
        // null is a skip; a key with an id is that selected answer. For example, {"q1": null,
        // "q2": "a3"} gives q1 skipped, q2 answered "a3", and q3 untouched.
        val updatedQuizDataMap = quizData.mapValues { (quizId, questionIds) ->
            val pageStates = questionIds.associateWith { questionId ->
                val selectedAnswerId: String? =
                    if (!aQuizAnswers.containsKey(questionId)) {
                        null
                    } else {
                        aQuizAnswers[questionId]
                    }

                val hasSkipped = aQuizAnswers.containsKey(questionId) && selectedAnswerId == null

                val quiz = quizzes[questionId]
                    ?: error("feedQuizData questionAnswers do not contain key=$questionId")

                QuizQuestionState(
                    questionId = questionId,
                    answers = quiz.answers,
                    selectedAnswer = MutableStateFlow(selectedAnswerId),
                    hasSkipped = MutableStateFlow(hasSkipped)
                )
            }
            // Every quizId in quizData was also put into quizPages in the same loop above.
            val pagesFromQuiz = quizPages[quizId] ?: error("feedQuizData pagesFromQuiz do not contain quizId=$quizId")
            PlaybackState(
                questionStates = pageStates,
                quizPages = pagesFromQuiz.toList(),
                answerProvided = MutableSharedFlow(
                    replay = 0,
                    extraBufferCapacity = 1,
                    onBufferOverflow = BufferOverflow.DROP_OLDEST
                )
            )
        }
        this@StoriesDataModel.quizData = updatedQuizDataMap
        //endregion

        //region POLL
        pollStates = mapOf()
        val mutablePollStates = mutableMapOf<String, PageDataHolder>()
        aStoryList
            .flatMap { it.pages }
            .filter { page -> page.type == PageType.POLL }
            .forEach { page ->
                val widgetId =
                    page.engagementData.poll.answers.firstOrNull { aPollVotes.contains(it.id) }?.id
                // The selection is the first answer on this page found in aPollVotes, or null if
                // none is. States are keyed by page id.
                mutablePollStates[page.id] = PageDataHolder(MutableStateFlow(widgetId))
            }
        pollStates = mutablePollStates
        //endregion

        //region CUSTOM ORDERING
        val storyReadStates = aStoryList.map { story ->
            StoryReadState(
                story = story,
                isRead = isStoryFullyRead(story)
            )
        }.sortedWith(if (ascending) OrderStoriesUseCase.ASCENDING else OrderStoriesUseCase.DESCENDING)

        val storiesWithOrdering: List<Story> = storyReadStates.map { it.story }
        //endregion

        // Reset all stories data before adding the ordered stories.
        this@StoriesDataModel.storiesData = ConcurrentHashMap()

        // Stories with a duplicate id or a failing initial-page lookup are left out here, but
        // pagerStories below still holds all of them.
        val addedStories = addStoriesData(storiesWithOrdering)
        storyCards.value = addedStories.map {
            LikeCountFormatter(
                story = it,
                isRead = isStoryFullyRead(it)
            )
        }.ifEmpty {
            LikeCountFormatter.EMPTY
        }

        pagerStories.value = storiesWithOrdering

        coroutineScope.launch {
            reloadStories(autoReloadConfig = autoReloadConfig)
        }
    }

    /**
     * This searches the stories shown as cards, while findStoryById searches pagerStories, and the
     * two can differ.
     */
    fun findPageById(pageId: String) =
        stories.value.flatMap { it.pages }.find { it.id == pageId }

    /**
     * Finds a story by its ID from the last ordered stories
     *
     * @param storyId ID of the story to find
     * @return Story with matching ID, or null if not found
     */
    fun findStoryById(storyId: String): Story? {
        return pagerStories.value.firstOrNull { it.id == storyId }
    }

    /**
     * Gets the story index from the ordered stories
     *
     * @param story Story to find index for
     * @return 1-based index of story, or 0 if not found
     */
    fun getStoryIndex(story: Story): Int {
        // indexOf uses equality and returns -1 when the story is missing, which gives 0.
        return (pagerStories.value.indexOf(story) + 1)
    }

    /**
     * Gets the page index within its story
     *
     * @param page Page to find index for
     * @return 1-based index of page within story, or 0 if not found
     */
    fun getPageIndex(page: Page): Int {
        return (findStoryById(page.storyId) ?: Story.EMPTY).pages.indexOf(page) + 1
    }

    /**
     * Adds or updates story data in the stories data map.
     *
     * @param stories List of stories to add/update
     */
    fun addStoriesData(stories: List<Story>): ArrayList<Story> {
        val addedStories = ArrayList<Story>()
        // The initial page depends on readPageIds and quizData, so these must be set before
        // stories are added. distinctBy keeps the first story for each id.
        stories.distinctBy { it.id }.forEach { story ->
            try {
                val initialPage = getInitialPageUseCase.getInitialPage(
                    story = story,
                    readPageIds = readPageIds,
                    quizData = quizData.map { quiz -> quiz.key to quiz.value.quizPages }.toMap(),
                    answeredQuestionIds = getAnsweredQuestionIds()
                )

                val stateHolder = PageStateHolder(
                    story = story,
                    pages = MutableStateFlow(
                        story.pages.distinctBy { it.id }
                    ),
                    activePage = MutableStateFlow(
                        initialPage
                    )
                )
                // Each insert builds a new map and swaps the field whole, instead of putting into
                // the current map in place.
                storiesData = ConcurrentHashMap(storiesData.toMutableMap().apply {
                    put(story.id, stateHolder)
                })
                addedStories.add(story)
            } catch (e: Exception) {
                loggingService.logError("addStoriesData failed", e, "StoriesDataModel")
            }
        }
        return addedStories
    }

    /**
     * Replaces the story kept in the stories data map and refreshes its pages.
     *
     * @param story Story to update
     */
    fun updateStoryData(story: Story) {
        val updatedStoriesData = storiesData.toMutableMap()
        val stateHolder = updatedStoriesData[story.id]
        if (stateHolder != null) {
            // The existing pages flow is updated in place, so current collectors receive the new
            // pages. Ids that aren't in the map are ignored, but the map is still replaced.
            stateHolder.pages.value = story.pages.distinctBy { it.id }
            updatedStoriesData[story.id] = stateHolder.copy(story = story)
        }
        storiesData = ConcurrentHashMap(updatedStoriesData)
    }

    /**
     * Changes the active story
     *
     * @param story Story to make active
     * @param userNavigation Value for [navigationEnabled]
     */
    fun changeActiveStory(story: Story, userNavigation: Boolean) {
        // Both checks are needed: activeStoryPages dereferences storiesData[story.id] with !! as
        // soon as activeStory changes.
        if (!pagerStories.value.contains(story)) {
            error("changeActiveStory pagerStories does not contain story=$story")
        }
        checkNotNull(storiesData[story.id]) {
            "changeActiveStory Required value was null. StoriesData storyId=${story.id} storiesData.size=${storiesData.size}"
        }

        // The flag is set before activeStory, so anything reacting to the new story already sees
        // it.
        this.navigationEnabled.value = userNavigation
        activeStory.value = story
    }

    /**
     * Changes the currently active page within a story
     *
     * @param page Page to make active
     */
    fun changeActivePage(page: Page) {
        val stateHolder = storiesData[page.storyId]
        if (stateHolder == null) {
            Logger.log(loggingService, "changeActivePage storiesData does not contain storyId=${page.storyId}")
            return
        }
        stateHolder.activePage.value = page
        // Only stories present in storiesData reach this point; unknown story ids are logged and
        // ignored.
        pageChanges.tryEmit(Unit)
    }

    /**
     * Marks a specific page as read, and adds it to the list of read pages.
     *
     * @param storyId ID of story containing the page
     * @param pageId ID of page to mark as read
     */
    fun markPageAsRead(storyId: String, pageId: String) {
        if (!Storyteller.isPageReadStatusDisabled()) {
            val story = pagerStories.value.find { it.id == storyId }
            val page = story?.getPage(pageId)

            // This check must run before the loop below adds pageId to every model's readPageIds,
            // this one included. Otherwise the use case would never be called.
            if (story != null && page != null && !readPageIds.contains(page.id)) {
                markPageAsReadUseCase.markPageAsRead(page)
            }

            // Every registered component is cast to ClipsComponent; any other type throws
            // ClassCastException.
            val models = datasourceManager.allComponents().map { (it as ClipsComponent).storiesDataModelProvider.get() }
            models.forEach { model ->
                if (!model.readPageIds.contains(pageId)) {
                    val newReadPageIds = listOf(pageId)
                    if (!Storyteller.isPageReadStatusDisabled()) {
                        model.readPageIds.addAll(newReadPageIds)
                    }
                    val updatedStoryCards = model.storyCards.value.map { storyCard ->
                        LikeCountFormatter(
                            story = storyCard.story,
                            isRead = model.isStoryFullyRead(storyCard.story)
                        )
                    }
                    model.storyCards.value = updatedStoryCards.ifEmpty { LikeCountFormatter.EMPTY }
                }
            }
        }
    }

    /**
     * Processes a quiz answer selection.
     * Updates the quiz state and emits that an answer was provided.
     *
     * @param story Current story
     * @param page Current page being answered
     * @param quiz Quiz data for the answer
     * @param answerId Selected answer ID
     */
    @Suppress("LongParameterList")
    fun answerQuizQuestion(
        story: Story,
        page: Page,
        quiz: Quiz,
        answerId: String,
        playbackMode: String,
        dataSource: StoriesRepository,
    ) {
        val quizId = (quiz.quizId ?: error("answerQuizQuestion quiz.quizId is null"))
        val questionId = (quiz.questionId ?: error("answerQuizQuestion quiz.questionId is null"))

        val quizState: PlaybackState = quizData[quizId]
            ?: error("answerQuizQuestion quizData[quizId] does not contain quizId=$quizId")

        // This compares by equality with the last non-summary page of the quiz.
        val isLastPage = quizState.quizPages.filter { !it.engagementData.quiz.isSummary() }.lastOrNull() == page
        // This is taken before the selected answer is recorded below.
        val questionIndex: Int = quizState.answeredCount()

        val questionState =
            quizState.questionStates[questionId] ?: error("answerQuizQuestion questionId=$questionId is not present in quizData=$quizState")
        questionState.selectedAnswer.value = answerId

        // answerProvided has a one-slot buffer with DROP_OLDEST, so tryEmit always returns true
        // and this check never throws.
        check(quizState.answerProvided.tryEmit(Unit)) {
            "answerQuizQuestion Could not emit onAnswerProvided quizId=$quizId"
        }

        coroutineScope.launch {
            answerQuizQuestionInBackground(
                story,
                page,
                quizId,
                quiz,
                questionId,
                answerId,
                playbackMode,
                isLastPage,
                questionIndex,
                dataSource
            )
        }
    }

    /**
     * With the auto reload on, the stories are invalidated (their owner loads and feeds them again) once
     * its duration has passed; each feed cancels the reload of the feed before it.
     */
    private fun reloadStories(autoReloadConfig: AutoReloadConfig) {
        reloadJob?.cancel()
        if (!autoReloadConfig.isAutoReloading) return
        reloadJob = coroutineScope.launch {
            delay(autoReloadConfig.reloadDurationMs)
            invalidations.emit(Unit)
        }
    }

    /** The answer is saved as the user's answer to the question. */
    @Suppress("LongParameterList", "UNUSED_PARAMETER")
    private fun answerQuizQuestionInBackground(
        story: Story,
        page: Page,
        quizId: String,
        quiz: Quiz,
        questionId: String,
        answerId: String,
        playbackMode: String,
        isLastPage: Boolean,
        questionIndex: Int,
        dataSource: StoriesRepository,
    ) {
        voteQuizUseCase.saveQuizAnswerUseCase.saveQuizAnswer(questionId, answerId)
    }

    /** The player closes when its stories have loaded and there are none. */
    suspend fun observe(activity: Activity) {
        isLoading.collect { loading ->
            if (!loading && pagerStories.value.isEmpty()) activity.finish()
        }
    }
}
