package com.torsano.ui.compose.components.cards

import android.app.Activity
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.torsano.EventListener
import com.torsano.LoadingEvent
import com.torsano.LoadingFailedEvent
import com.torsano.LoadingSucceededEvent
import com.torsano.Storyteller
import com.torsano.withErrorHandler
import com.torsano.data.platform.LoggingService
import com.torsano.domain.bottomsheet.entities.BottomSheetModel
import com.torsano.domain.entities.Action
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.settings.entities.ActionKind
import com.torsano.ui.bottomsheet.BottomSheetSize
import com.torsano.ui.bottomsheet.BottomSheetStateMapper
import com.torsano.ui.common.WebLinkManager
import com.torsano.ui.common.playStoreIntent
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Manager responsible for executing actions triggered by card interactions.
 * 
 * Handles different action types including:
 * - Web link navigation:
 *   - Web links
 *   - Play Store links
 *   - In-app links
 * - Bottom sheet display (both Storyteller sheets and URLs)
 * - Clip playback and collections
 * - Story and category viewing
 *
 * Provides loading events through [sideEffects] for tracking media loading state.
 * 
 * @property webLinkManager Manager for handling web link navigation
 * @property loggingService Service for error and debug logging
 */
class ActionManager @Inject constructor(
    private val webLinkManager: WebLinkManager,
    private val loggingService: LoggingService
) {
    /**
     * SupervisorJob keeps one failed forwarding coroutine from cancelling the scope and stopping
     * later events.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * There is no replay or buffer. With no subscriber, an emitted side effect is dropped. With
     * subscribers, emit suspends until each one has received it.
     */
    private val mutableSideEffects = MutableSharedFlow<ActionSideEffect>()

    /**
     * Flow of side effects that occur during action handling.
     * Includes loading events and bottom sheet states.
     */
    val sideEffects: SharedFlow<ActionSideEffect> = mutableSideEffects.asSharedFlow()

    /**
     * Processes the action associated with a card wrapper.
     *
     * @param activity Current activity context
     * @param wrapper The action wrapper to handle
     * @return True if the action was handled successfully, false otherwise
     */
    suspend fun handleAction(activity: Activity, wrapper: ActionWrapper): Boolean {
        val action = wrapper.action
        // The when is an expression with no else branch, so every ActionKind needs its own case
        // here.
        return when (action.kind) {
            ActionKind.WEB_LINK -> handleWebLink(wrapper)
            ActionKind.EXTERNAL_LINK -> handleExternalLink(action)
            ActionKind.IN_APP_LINK -> handleInAppLink(action)
            ActionKind.PLAY_STORE -> handleDeepLink(action)
            // Nothing is opened for this kind. The result only reports whether the action came
            // from a card.
            ActionKind.CARD_ACTION -> wrapper is ActionWrapper.Card
            ActionKind.SHEET -> handleSheet(activity, wrapper)
            ActionKind.STORY -> handleStory(activity, wrapper)
            ActionKind.CATEGORY -> handleStoryCategory(activity, wrapper)
            ActionKind.CLIP -> handleClip(activity, wrapper)
            ActionKind.COLLECTION -> handleCollection(activity, wrapper)
            ActionKind.NONE -> {
                // NONE is treated as unhandled: it is logged, not reported as an error, and
                // returns false.
                loggingService.log(
                    "ActionManager, action is None: $action",
                    "Storyteller"
                )
                false
            }
        }
    }

    /**
     * True for every wrapper except a card. The value is passed on as isPtrEnabled.
     */
    private fun checkIfPrtEnabled(wrapper: ActionWrapper): Boolean = wrapper !is ActionWrapper.Card

    /**
     * Runs [block] with a listener that forwards every loading event as a side effect.
     * Returns true on a successful load, false on failure, on an exception from [block]
     * or when no result arrives within 20 seconds.
     */
    private suspend fun awaitLoadingResult(
        block: (EventListener) -> Unit
    ): Boolean {
        // A timeout cancels the pending continuation and yields null, which becomes false. A load
        // that never reports success or failure therefore blocks the caller for at most 20
        // seconds.
        return withTimeoutOrNull(20_000L) {
            suspendCancellableCoroutine { continuation ->
                val cardListener = object : EventListener {
                    override fun onEvent(event: LoadingEvent) {
                        // onEvent is not a suspend function, so forwarding goes through the
                        // manager's own scope. Events keep being emitted after this function has
                        // returned, including the terminal event that resolved it.
                        scope.launch {
                            mutableSideEffects.emit(ActionSideEffect.MediaLoadingEvent(event))
                        }
                        when (event) {
                            is LoadingSucceededEvent -> {
                                // Only the first terminal event decides the result. A later
                                // success or failure is still forwarded, but resuming an already
                                // resumed continuation would throw IllegalStateException.
                                if (continuation.isActive) {
                                    continuation.resume(true)
                                }
                            }
                            is LoadingFailedEvent -> {
                                if (continuation.isActive) {
                                    continuation.resume(false)
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
                // block runs synchronously inside the suspension. Catching here turns an exception
                // thrown while opening into a false result instead of propagating it. Only
                // Exception is caught, not other Throwables.
                try {
                    block(cardListener)
                } catch (e: Exception) {
                    loggingService.logError(
                        "ActionManager awaitLoadingResult: openBlock threw exception",
                        e
                    )
                    if (continuation.isActive) {
                        continuation.resume(false)
                    }
                }
            }
        } ?: false
    }

    /**
     * Handles a web link action by opening its URL within the wrapper's scope.
     *
     * @param wrapper The action wrapper, which must provide a scope
     * @return true if the URL was successfully handled, false otherwise
     */
    private suspend fun handleWebLink(wrapper: ActionWrapper): Boolean {
        // The web link opens within the wrapper's scope, so wrappers that don't provide one are
        // rejected.
        if (wrapper !is ScopeProvider) {
            loggingService.logError(
                "ActionManager can't handle web link for the current action wrapper: $wrapper"
            )
            return false
        }

        val action = wrapper.action
        val clipScope = wrapper.scope
        val url = action.url
        return if (url.isNullOrBlank()) {
            loggingService.logError(
                "ActionManager can't handle web link, url is null or blank: $action"
            )
            false
        } else {
            // True means the URL was handed over, not that it finished opening.
            webLinkManager.openWebLink(url, clipScope)
            true
        }
    }

    private fun handleExternalLink(action: Action): Boolean {
        val url = action.url
        return if (url.isNullOrBlank()) {
            loggingService.logError(
                "ActionManager can't handle web link: $action"
            )
            false
        } else {
            webLinkManager.openUrl(url)
            true
        }
    }

    private suspend fun handleInAppLink(action: Action): Boolean {
        val url = action.url
        if (url.isNullOrBlank()) {
            loggingService.logError(
                "ActionManager can't handle in-app link, url is null or blank: $action"
            )
            return false
        }

        // String?.toBoolean() is true only for "true", ignoring case. For example,
        // "shouldUseModal=TRUE" opens the modal, while "=1", "=yes" or a missing parameter falls
        // through to the delegate.
        val shouldOpenInModal = Uri.parse(url).getQueryParameter("shouldUseModal").toBoolean()
        if (shouldOpenInModal) {
            mutableSideEffects.emit(ActionSideEffect.ShowBottomSheet(ClipClosedEvent(url), action.defaultHeight))
        } else {
            // With no delegate set, nothing happens, yet the action still counts as handled.
            Storyteller.storytellerDelegate?.userNavigatedToApp(url)
        }

        return true
    }

    /**
     * Handles a Play Store action by either:
     * 1. Starting the Play Store intent for the action's id, if present
     * 2. Falling back to the action's URL, if present
     *
     * @param action The action containing an optional Play Store id and URL
     * @return true if the link was successfully handled, false if no valid links are provided
     */
    private suspend fun handleDeepLink(action: Action): Boolean {
        // A non-blank Play Store id takes precedence. The URL is used only when the id is null or
        // blank.
        val playStoreId = action.playStoreId
        if (playStoreId.isNullOrBlank()) {
            val url = action.url
            return if (url.isNullOrBlank()) {
                loggingService.logError(
                    "ActionManager can't handle play store link, because links are empty: $action"
                )
                false
            } else {
                webLinkManager.openStoreUrl(url)
                true
            }
        }

        // The intent is started from the manager's context, not from the activity passed to
        // handleAction.
        val intent = WebLinkManager.playStoreIntent(webLinkManager.context, playStoreId)
        webLinkManager.context.startActivity(intent)
        return true
    }

    /**
     * Handles opening a Storyteller sheet for card and non-card wrappers.
     *
     * @param activity Current activity context
     * @param wrapper The action wrapper containing sheet configuration
     * @return True if the sheet was successfully opened, false if opening failed
     *
     * For sheets opened from cards, requires AppCompatActivity.
     * For other sources, emits a side effect to show the bottom sheet.
     */
    private suspend fun handleSheet(activity: Activity, wrapper: ActionWrapper): Boolean {
        val action = wrapper.action
        if (wrapper is ActionWrapper.Card) {
            if (activity !is AppCompatActivity) {
                loggingService.logError(
                    "ActionManager can't handle Storyteller Sheet, activity is not AppCompatActivity: $action"
                )
                return false
            }
            // A missing sheetId is passed as an empty string. Open errors are only logged, so a
            // card sheet always reports true once the activity check passes.
            Storyteller.openSheetInternal(activity, action.sheetId ?: "", { errorMessage ->
                loggingService.logError(
                    "ActionManager can't open Storyteller Sheet, action: $action, error: $errorMessage"
                )
            }, OpenedReason.CARD)
        } else {
            val url = action.url
            if (url.isNullOrBlank()) {
                loggingService.logError(
                    "ActionManager can't handle Storyteller Sheet, url is null or blank: $action"
                )
                return false
            }
            // Without an explicit size, non-card sheets open at full size.
            val bottomSheetSize = action.bottomSheetSize?.let(BottomSheetStateMapper::toSheetState) ?: BottomSheetSize.FULL
            val requestModel = BottomSheetModel(
                url,
                action.sheetId,
                action.isAdjustable,
                bottomSheetSize
            )
            mutableSideEffects.emit(ActionSideEffect.ShowBottomSheet(BottomSheetPagerItem(requestModel), action.defaultHeight))
        }
        return true
    }

    private suspend fun handleStory(activity: Activity, wrapper: ActionWrapper): Boolean {
        val action = wrapper.action
        return if (action.storyId.isNullOrBlank()) {
            loggingService.logError(
                "ActionManager can't handle Story, storyId is null or blank: $action"
            )
            false
        } else {
            awaitLoadingResult { cardListener ->
                Storyteller.openStoryInternal(activity, action.storyId, wrapper.openedReason, cardListener.withErrorHandler({ errorMessage ->
                    loggingService.logError(
                        "ActionManager can't open story, action: $action, error: $errorMessage"
                    )
                })
                )
            }
        }
    }

    private suspend fun handleStoryCategory(activity: Activity, wrapper: ActionWrapper): Boolean {
        val action = wrapper.action
        return if (action.categoryId.isNullOrBlank()) {
            loggingService.logError(
                "ActionManager can't handle Story Category, categoryId is null or blank: $action"
            )
            false
        } else {
            awaitLoadingResult { cardListener ->
                Storyteller.openCategoryInternal(
                    activity,
                    action.categoryId,
                    openedReason = wrapper.openedReason,
                    loadingListener = cardListener.withErrorHandler({ errorMessage ->
                        loggingService.logError(
                            "ActionManager can't open story category, action: $action, error: $errorMessage"
                        )
                    })
                )
            }
        }
    }

    private suspend fun handleClip(activity: Activity, wrapper: ActionWrapper): Boolean {
        val action = wrapper.action
        // Both ids are required: the clips player opens a clip within its collection.
        return if (action.clipId.isNullOrBlank() || action.clipCollectionId.isNullOrBlank()) {
            loggingService.logError(
                "ActionManager can't handle Clip, clipId or clipCollection is null or blank: $action"
            )
            false
        } else {
            awaitLoadingResult { cardListener ->
                // All parameters are non-null and non-blank here.
                val openedReason = wrapper.openedReason
                // The card branch opens the clip as a single clip without pull to refresh.
                // Other wrappers open the whole collection at the clip.
                if (wrapper is ActionWrapper.Card) {
                    Storyteller.openCollection(
                        activity,
                        collectionId = action.clipCollectionId,
                        clipId = action.clipId,
                        loadingListener = cardListener.withErrorHandler({ errorMessage ->
                            loggingService.logError(
                                "ActionManager can't open clip, action: $action, error: $errorMessage"
                            )
                        }),
                        isPtrEnabled = false,
                        isSingleClip = true,
                        openedReason = openedReason,
                    )
                } else {
                    Storyteller.openCollection(
                        activity,
                        collectionId = action.clipCollectionId,
                        clipId = action.clipId,
                        loadingListener = cardListener.withErrorHandler({ errorMessage ->
                            loggingService.logError(
                                "ActionManager can't open clip, action: $action, error: $errorMessage"
                            )
                        }),
                        openedReason = openedReason,
                    )
                }
            }
        }
    }

    private suspend fun handleCollection(activity: Activity, wrapper: ActionWrapper): Boolean {
        val action = wrapper.action
        return if (action.clipCollectionId.isNullOrBlank()) {
            loggingService.logError(
                "ActionManager can't handle Collection, clipCollectionId is null or blank: $action"
            )
            false
        } else {
            awaitLoadingResult { cardListener ->
                // All parameters are non-null and non-blank here.
                val openedReason = wrapper.openedReason
                val listener = cardListener.withErrorHandler({ errorMessage ->
                    loggingService.logError(
                        "ActionManager can't open collection, action: $action, error: $errorMessage"
                    )
                })
                // Non-card wrappers open as if from the typing bar, and cards do not.
                val openedFromTypingBar = checkIfPrtEnabled(wrapper)
                Storyteller.openCollection(
                    activity,
                    collectionId = action.clipCollectionId,
                    loadingListener = listener,
                    openedReason = openedReason,
                    isPtrEnabled = openedFromTypingBar
                )
            }
        }
    }

    /**
     * Cleans up resources and cancels ongoing operations.
     * Should be called when the manager is no longer needed.
     */
    fun close() {
        // After this, the launches in awaitLoadingResult no longer run, so loading events stop
        // reaching sideEffects. Results still resolve, and direct emits from handleInAppLink and
        // handleSheet still go through the caller's coroutine.
        scope.cancel()
    }
}
