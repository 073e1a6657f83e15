/*
 * Loads one card collection by id into a state flow for the Compose UI, reports card taps and
 * views to analytics, and runs card actions through an action manager. The screen forwards its
 * lifecycle events through updateLifecycleEvent. Three coroutines started in init react to those
 * events and to action side effects: one registers or removes a weakly held application-foreground
 * listener, one reloads after the user returns from a tapped card, and one mirrors media loading
 * into isMediaLoading. After each successful load, the first card's theme behavior decides whether
 * the foreground reload and the on-exit reload happen. reload never starts a second load while one
 * is running.
 */
package com.torsano.ui.compose.components.cards

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import com.torsano.LoadingEvent as MediaLoadingEvent
import com.torsano.LoadingFailedEvent as MediaLoadingFailed
import com.torsano.LoadingSucceededEvent as MediaLoadingFinished
import com.torsano.LoadingStartedEvent as MediaLoadingStarted
import com.torsano.data.ActionTarget
import com.torsano.data.platform.LoggingService
import com.torsano.data.platform.log
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.card.AspectRatio
import com.torsano.domain.entities.card.CardBehavior
import com.torsano.domain.settings.entities.ActionType
import com.torsano.domain.usecases.analytics.AnalyticsUseCase
import com.torsano.domain.usecases.card.CardUseCase
import com.torsano.ui.ThemeHolder2 as ThemeHolder
import com.torsano.ui.common.lifecycle.ApplicationLifecycleListener
import com.torsano.ui.common.lifecycle.LifecycleListener
import com.torsano.ui.common.lifecycle.LifecycleListenerMatcher
import com.torsano.ui.common.orZero
import com.torsano.ui.compose.components.cards.exoplayerfactory.CardExoPlayerFactory
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.net.ssl.SSLException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.internal.http2.ConnectionShutdownException
import retrofit2.HttpException

/**
 * Bound to a single collectionId for its whole life. The delegate, when given, is told the outcome
 * and the card count of every load.
 */
internal class CardCollectionViewModel @Inject constructor(
    val exoPlayerFactory: CardExoPlayerFactory,
    val themeHolder: ThemeHolder,
    private val loggingService: LoggingService,
    private val actionManager: ActionManager,
    private val collectionId: String,
    private val delegate: StorytellerCardViewDelegate? = null,
    private val getCardCollectionUseCase: CardUseCase,
    private val cardAnalyticsTacker: AnalyticsUseCase,
) : ViewModel() {
    /**
     * Every write goes through update, which applies each copy atomically to the latest state, so
     * fields set by other writers are not lost.
     */
    private val mutableUiState = MutableStateFlow(CardCollectionUiState())

    val uiStateFlow: StateFlow<CardCollectionUiState> = mutableUiState.asStateFlow()

    /**
     * Starts at ON_ANY, which no collector acts on. Being a StateFlow, it conflates: collectors
     * see only the latest value, and the same event set twice in a row is not emitted again.
     */
    private val lifecycleEvents = MutableStateFlow(Lifecycle.Event.ON_ANY)
    /**
     * Set only by a successful load and read when a reload decision is made.
     */
    private var behavior: CardBehavior? = null
    /**
     * Set by onCardClick and cleared on the next ON_RESUME.
     */
    private var reloadPending = false
    /**
     * The running load, if any; reload checks it to avoid overlapping loads.
     */
    private var cardsJob: Job? = null

    /**
     * Reads behavior when the application comes to the foreground, not when the listener is
     * created. When reloading is wanted, it suspends until the latest screen event is ON_RESUME,
     * which is at once if it already is, and then reloads.
     */
    private val applicationLifecycleListener = LifecycleListener {
        val currentBehavior: CardBehavior? = behavior
        if (currentBehavior?.reloadOnForeground == true) {
            viewModelScope.launch {
                if (lifecycleEvents.filter { it == Lifecycle.Event.ON_RESUME }.firstOrNull() != null) {
                    reload()
                }
            }
        }
    }

    /**
     * Each collector runs until viewModelScope is cancelled. The reload at the end of this block
     * starts the first load.
     */
    init {
        viewModelScope.launch {
            lifecycleEvents.collect { event ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        // The count check stops the listener being added again when the screen
                        // restarts. The registry holds it only through a WeakReference.
                        val count = ApplicationLifecycleListener.listeners
                            .count { it.get() == applicationLifecycleListener }
                        if (count == 0) {
                            ApplicationLifecycleListener.listeners
                                .add(WeakReference(applicationLifecycleListener))
                        }
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        // onCleared removes the listener the same way, so it is dropped by
                        // whichever of the two comes first.
                        ApplicationLifecycleListener.listeners.removeAll(
                            LifecycleListenerMatcher(applicationLifecycleListener),
                        )
                    }
                    else -> Unit
                }
            }
        }
        viewModelScope.launch {
            lifecycleEvents.collect { event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // A reload on return happens only after a card tap, and only when the
                        // behavior asks for it. The flag is cleared on every resume, so later resumes
                        // without a tap do not reload.
                        if (behavior?.reloadOnExit == true && reloadPending) {
                            reload()
                        }
                        reloadPending = false
                    }
                    else -> Unit
                }
            }
        }
        viewModelScope.launch {
            // Only media loading side effects change state here; all other effects are ignored.
            actionManager.sideEffects.collect { effect ->
                if (effect is ActionSideEffect.MediaLoadingEvent) {
                    handleMediaLoadingEvent(effect.event)
                }
            }
        }
        reload()
    }

    /**
     * Started sets isMediaLoading. Both success and failure clear it. Any other event leaves the
     * state unchanged.
     */
    private fun handleMediaLoadingEvent(event: MediaLoadingEvent) {
        when (event) {
            is MediaLoadingStarted -> mutableUiState.update { it.copy(isMediaLoading = true) }
            is MediaLoadingFinished -> mutableUiState.update { it.copy(isMediaLoading = false) }
            is MediaLoadingFailed -> mutableUiState.update { it.copy(isMediaLoading = false) }
            else -> Unit
        }
    }

    fun onCardClick(activity: Activity, cardModel: CardUiModel) {
        // Set before anything else, so the resume after leaving for the card's target can reload
        // even when the card has no action.
        reloadPending = true
        // indexOf compares with equals. For cards [a, b, c], tapping c gives 2 + 1 = 3.
        val cards: List<CardUiModel>? = mutableUiState.value.cardCollection?.cards
        // 1-based position of the card; 1 when the card is not in the collection
        val index: Int = cards
            ?.indexOf(cardModel)
            ?.let { if (it == -1) null else it }
            .orZero() + 1

        val cardCategories: List<String>? = mutableUiState.value.cardCollection?.categories?.toList()
        val cardCategoryDetails: List<Category>? = mutableUiState.value.cardCollection?.categoryDetails?.toList()

        cardAnalyticsTacker.reporter.sendUserActivity(
            UserActivity(
                type = UserActivity.EventType.CARD_TAPPED,
                cardActionType = cardModel.action?.type?.value,
                cardActionUrl = cardModel.action?.url,
                cardAspectRatio = when (cardModel.aspectRatio) {
                    // The when is an expression with no else branch, so every AspectRatio value
                    // must be mapped here and again in onCardViewed.
                    AspectRatio.SQUARE -> "1:1"
                    AspectRatio.TWO_BY_THREE -> "2:3"
                    AspectRatio.FOUR_BY_FIVE -> "4:5"
                    AspectRatio.NINE_BY_SIXTEEN -> "9:16"
                    AspectRatio.SIXTEEN_BY_NINE -> "16:9"
                    AspectRatio.SPLASH -> "4:1"
                },
                cardBackgroundType = cardModel.background.type.toString(),
                cardCollectionId = collectionId,
                cardId = cardModel.id,
                cardIndex = index,
                cardSubtitle = cardModel.subHeading,
                cardTitle = cardModel.title,
                categories = cardCategories,
                categoryDetails = cardCategoryDetails,
            ),
        )

        // A card with no action is only logged. The tap has already been sent to analytics.
        if (cardModel.action == null) {
            loggingService.log("Card action is null")
        } else {
            viewModelScope.launch {
                val actionWrapper = ActionWrapper.Card(
                    action = cardModel.action,
                    target = ActionTarget.defaultTarget,
                )
                // handleAction suspends, which is why it runs in viewModelScope. Its result tells
                // whether the action ran.
                val actionExecuted = actionManager.handleAction(
                    activity,
                    actionWrapper,
                )
                // The bounce is turned on only when the action ran and opens clip or story
                // content. In every other case it is reset to false.
                cardModel.animateBounce = actionExecuted && cardModel.action?.type in setOf(
                    ActionType.CLIP,
                    ActionType.CLIP_COLLECTION,
                    ActionType.STORY,
                    ActionType.STORY_CATEGORY,
                )
            }
        }
    }

    /**
     * Sends the same fields as a tap, with the event type CARD_VIEWED, and changes no state.
     */
    fun onCardViewed(cardModel: CardUiModel) {
        val cards: List<CardUiModel>? = mutableUiState.value.cardCollection?.cards
        // 1-based position of the card; 1 when the card is not in the collection
        val index: Int = cards
            ?.indexOf(cardModel)
            ?.let { if (it == -1) null else it }
            .orZero() + 1

        val cardCategories: List<String>? = mutableUiState.value.cardCollection?.categories?.toList()
        val cardCategoryDetails: List<Category>? = mutableUiState.value.cardCollection?.categoryDetails?.toList()

        cardAnalyticsTacker.reporter.sendUserActivity(
            UserActivity(
                type = UserActivity.EventType.CARD_VIEWED,
                cardActionType = cardModel.action?.type?.value,
                cardActionUrl = cardModel.action?.url,
                cardAspectRatio = when (cardModel.aspectRatio) {
                    AspectRatio.SQUARE -> "1:1"
                    AspectRatio.TWO_BY_THREE -> "2:3"
                    AspectRatio.FOUR_BY_FIVE -> "4:5"
                    AspectRatio.NINE_BY_SIXTEEN -> "9:16"
                    AspectRatio.SIXTEEN_BY_NINE -> "16:9"
                    AspectRatio.SPLASH -> "4:1"
                },
                cardBackgroundType = cardModel.background.type.toString(),
                cardCollectionId = collectionId,
                cardId = cardModel.id,
                cardIndex = index,
                cardSubtitle = cardModel.subHeading,
                cardTitle = cardModel.title,
                categories = cardCategories,
                categoryDetails = cardCategoryDetails,
            ),
        )
    }

    /**
     * Closes the action manager and unregisters the foreground listener, so the registry keeps no
     * entry for a cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        actionManager.close()
        ApplicationLifecycleListener.listeners.removeAll(
            LifecycleListenerMatcher(applicationLifecycleListener),
        )
    }

    /**
     * A call made while a load is active is dropped, not queued. The check also passes when no
     * load has started yet.
     */
    fun reload() {
        if (cardsJob?.isActive != true) {
            cardsJob = viewModelScope.launch {
                getCardsCollection()
            }
        }
    }

    /**
     * The screen must call this with its lifecycle events. Without ON_START the foreground
     * listener is never registered, and without ON_RESUME neither reload path fires.
     */
    fun updateLifecycleEvent(event: Lifecycle.Event) {
        lifecycleEvents.value = event
    }

    /**
     * On success, clears the loading and error fields and replaces the collection. On failure,
     * keeps the previous collection and stores the exception message.
     */
    private suspend fun getCardsCollection() {
        runCatching {
            getCardCollectionUseCase.cardRepository.getCardCollection(collectionId)
        }.let { result ->
            result.getOrNull().also { cards ->
                if (result.isSuccess) {
                    mutableUiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            cardCollection = cards?.toUiModel(),
                            isMediaLoading = false,
                        )
                    }
                    // The reload behaviour comes from the first card only. An empty or null
                    // collection leaves behavior null, which turns off both the foreground and the
                    // on-exit reload. A failed load keeps the previous behavior.
                    behavior = mutableUiState.value.cardCollection?.cards?.firstOrNull()?.theme?.behavior
                    // A null result still counts as a success, reported with a count of 0.
                    delegate?.onDataLoadComplete(true, null, cards?.cards?.size ?: 0)
                }
            }
            // runCatching also catches CancellationException. Rethrowing it lets the cancelled job
            // end instead of the cancellation being shown as a load error.
            result.exceptionOrNull()?.let { exception ->
                if (exception is CancellationException) throw exception
                mutableUiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = exception.message,
                        isMediaLoading = false,
                    )
                }
                // The delegate gets the failure mapped by toError, which can be null.
                delegate?.onDataLoadComplete(false, exception.toError(), 0)
            }
        }
    }

    /**
     * Network and HTTP failures become NetworkTimeoutError, and decoder setup failures become
     * VideoInitializationError. An Error is passed through unchanged, and any other Exception is
     * wrapped in StorytellerError. A throwable that is not an Exception gives null.
     */
    private fun Throwable.toError(): Error? {
        if (this is Exception) {
            return when (this) {
                is SSLException,
                is HttpException,
                is SocketTimeoutException,
                is UnknownHostException,
                is ConnectionShutdownException,
                is ConnectException,
                -> Error.NetworkTimeoutError(this)
                is MediaCodecRenderer.DecoderInitializationException -> Error.VideoInitializationError(this)
                is Error -> return this
                else -> Error.StorytellerError(this)
            }
        } else {
            return null
        }
    }
}
