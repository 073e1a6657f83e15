/*
 * Wires the clips player into Compose: two entry composables adapt an activity-hosted caller and
 * an embedded caller onto ClipNavHost. ClipNavHost builds a navigation graph with a clip list
 * destination and a followable category destination. It creates the state shared with the clip
 * list screen: an activity-keyed view model, a remembered screen state, focus, an optional TV
 * frame, and saveable search text and clip id. It also installs effects for player visibility,
 * volume registration and dismiss requests. A dismiss request runs dismissClipAndFinish, which
 * reads the current event from the shared screen state, reports it through the ad or clip tracker
 * and then finishes the activity.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import android.app.Activity
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.torsano.cliprefactoring.presentation.clip.followablecategory.ClipFollowableCategoryScreen
import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.providers.VolumeProvider
import com.torsano.cliprefactoring.presentation.model.ClipScreenState
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.usecases.analytics.AdAnalyticsTracker
import com.torsano.domain.usecases.analytics.AnalyticsTracker
import com.torsano.domain.usecases.analytics.ClipAnalyticsTracker3
import com.torsano.ui.di.AppComponent
import com.torsano.ui.common.DurationUtils
import com.torsano.ui.common.FocusRequestEffect
import com.torsano.ui.common.isTelevision
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState
import com.torsano.ui.di.compose.clips.ClipsComponent
import com.torsano.ui.di.compose.rememberComponent
import com.torsano.ui.search.SearchQuery
import com.torsano.ui.search.toQueryString
import com.torsano.ui.util.ClipFrameLocal
import com.torsano.ui.util.LocalClipFrame

/**
 * Reports the dismissal of the clip or ad that is currently shown and finishes the activity.
 */
internal fun dismissClipAndFinish(activity: Activity, screenState: ClipScreenState) {
    // When no event data has been recorded, nothing is reported, but the activity is still
    // finished at the end.
    val event = screenState.eventData
    if (event != null) {
        // Both values are optional suppliers invoked only now, so they reflect the moment of
        // dismissal. A missing supplier gives 0f viewed time and an empty list, so clipsViewed
        // reports 0.
        val elapsedPlayerTime = screenState.elapsedPlayerTime?.invoke() ?: 0f
        val viewedClipIds = screenState.viewedClipIds?.invoke() ?: emptyList()
        val clip = event.clipModel
        val clipKey = event.clipKey
        val searchInput = event.searchInput
        val isMuted = event.isMuted
        val totalClips = event.totalClips
        // Ads report through the ad tracker. Non-ad clips report through the clip tracker.
        if (clip.isAd) {
            // The ad view passed is the native ad view when one exists, otherwise the banner ad
            // view. The duration is converted with DurationUtils.toSeconds, and clipHasAction is
            // derived from whether a primary action exists.
            screenState.adAnalytics.trackAdOpened(
                clip.title,
                clip.adId,
                clip.standardAdMetaData?.nativeAd?.nativeAdView
                    ?: clip.standardAdMetaData?.bannerAd?.bannerAdView,
                DurationUtils.toSeconds(clip.duration),
                clip.primaryAction != null,
                clip.primaryAction?.type?.name,
                clip.primaryAction?.text,
                clip.primaryAction?.url,
                clipKey.collection,
                clip.trackingPixels,
                searchInput,
                clip.standardAdMetaData?.adFormat,
                clip.standardAdMetaData?.googleAdResponseId,
                clip.pageType,
                clipKey.type,
                clip.currentPosition,
                clip.categories,
                totalClips,
                isMuted,
                clip.adIndex,
            )
            val adTracker: AnalyticsTracker = screenState.adAnalytics as AdAnalyticsTracker
            // The closed reason is read from the shared screen state at dismissal time, and its
            // serializedValue becomes dismissedReason in the event below.
            val closedReason: ClosedReason = screenState.closedReason
            // Ad dismissals are only reported while ad tracking is enabled
            if (Storyteller.isAdTrackingEnabled.get()) {
                // Ad dismissals use fixed values for adType ("clips") and adPlacement ("Between
                // Clips"), and they always report isLive as false. Category names are mapped from
                // clip.categories, and the full category list is also sent as categoryDetails.
                adTracker.sendUserActivity(
                    UserActivity(
                        type = UserActivity.EventType.DISMISSED_AD,
                        isMuted = isMuted,
                        clipIndex = clip.currentPosition,
                        clipActionType = clip.primaryAction?.type?.name,
                        clipHasAction = clip.primaryAction != null,
                        clipActionUrl = clip.primaryAction?.url,
                        actionText = clip.primaryAction?.text,
                        clipsViewed = viewedClipIds.size,
                        loopsViewed = clip.loopCount,
                        clipFeedType = clipKey.type.analyticName,
                        collectionClipCount = totalClips,
                        pageType = clip.pageType.value,
                        searchTerm = searchInput?.query,
                        searchSort = searchInput?.filters?.sortOrder?.serializedValue,
                        searchFilter = searchInput?.filters?.toQueryString(),
                        dismissedReason = closedReason.serializedValue,
                        durationViewed = elapsedPlayerTime,
                        isLive = false,
                        adId = clip.adId,
                        clipTitle = clip.title,
                        adType = "clips",
                        adFormat = clip.standardAdMetaData?.adFormat?.value,
                        adResponseIdentifier = clip.standardAdMetaData?.googleAdResponseId,
                        adPlacement = "Between Clips",
                        adIndex = clip.adIndex,
                        categories = clip.categories?.map { it.name },
                        collection = clipKey.collection,
                        categoryDetails = clip.categories,
                    ),
                )
            }
        } else {
            // The finished-clip report uses the clip's own analyticDurationViewed. The dismissal
            // event sent after it uses elapsedPlayerTime from the screen state, so the two
            // durations can differ.
            screenState.clipAnalytics.trackFinishedClip(
                clip,
                clip.currentPosition,
                clip.loopCount,
                clip.analyticDurationViewed,
                clipKey.collection,
                searchInput,
                clipKey.type,
                totalClips,
                clip.captionEnabled,
                isMuted,
            )
            // The primary action URL passes through ClipAnalyticsTracker3's nullIfShareAction
            // together with the clip. Missing secondary action texts and URLs become empty
            // strings, so the three secondary lists keep the same length and order as
            // secondaryActions; for example, two actions with one missing URL give ["url", ""].
            val clipTracker: AnalyticsTracker = screenState.clipAnalytics
            val closedReason: ClosedReason = screenState.closedReason
            // Search fields come from searchInput and are null when there is no search input.
            clipTracker.sendUserActivity(
                UserActivity(
                    type = UserActivity.EventType.DISMISSED_CLIP,
                    isMuted = isMuted,
                    clipId = clip.id,
                    clipTitle = clip.title,
                    clipIndex = clip.currentPosition,
                    clipActionType = clip.primaryAction?.type?.value,
                    clipHasAction = clip.primaryAction != null,
                    clipActionUrl = clip.primaryAction?.url?.let { with(ClipAnalyticsTracker3) { it.nullIfShareAction(clip) } },
                    actionText = clip.primaryAction?.text,
                    clipHasSecondaryActions = clip.secondaryActions.isNotEmpty(),
                    clipSecondaryActionsText = clip.secondaryActions.map { it.text ?: "" },
                    clipSecondaryActionUrls = clip.secondaryActions.map { it.url ?: "" },
                    clipSecondaryActionTypes = clip.secondaryActions.map { it.type.value },
                    clipsViewed = viewedClipIds.size,
                    loopsViewed = clip.loopCount,
                    clipFeedType = clipKey.type.analyticName,
                    collectionClipCount = totalClips,
                    captionsEnabled = clip.captionEnabled,
                    contentLength = clip.duration?.toLong(),
                    searchTerm = searchInput?.query,
                    searchSort = searchInput?.filters?.sortOrder?.serializedValue,
                    searchFilter = searchInput?.filters?.toQueryString(),
                    dismissedReason = closedReason.serializedValue,
                    durationViewed = elapsedPlayerTime,
                    isLive = clip.isLive,
                    categories = clip.navigableCategories,
                    collection = clipKey.collection,
                    categoryDetails = clip.categories,
                    metadata = clip.metadata,
                    eyebrow = clip.eyebrow,
                ),
            )
        }
    }
    // Finishing happens on every path: with or without event data, and whether or not ad tracking
    // is enabled.
    activity.finish()
}

/**
 * The clips player's content in its activity: the navigation host on the given collection, opened
 * at the given clip (a category's clips when a category is given).
 */
object ClipNavHostUtils {
    /**
     * Forwards the collection, clip, category, external-id flag, search query, opened reason and
     * theme, with attributions and feedback turned off. Every other ClipNavHost parameter keeps
     * its default, so isPlayerVisible is false and a new nav controller is remembered.
     */
    @Composable
    fun clipNavHost(
        clipCollectionId: String,
        initialClipId: String,
        embeddedSearchQuery: SearchQuery?,
        embeddedCategoryId: String?,
        openedReason: OpenedReason,
        openSearchCallback: () -> Unit,
        closeSearchCallback: () -> Unit,
        useExternalId: Boolean,
        theme: UiTheme.Theme?,
        isPtrEnabled: Boolean,
        isSingleClip: Boolean,
    ) {
        ClipNavHost(
            collectionId = clipCollectionId,
            clipId = initialClipId,
            categoryId = embeddedCategoryId,
            useExternalId = useExternalId,
            searchInput = embeddedSearchQuery,
            reason = openedReason,
            theme = theme,
            showAttributions = false,
            showFeedback = false,
        )
    }
}

/**
 * The clips player embedded in a host's screen (the embedded clips state drives back and reload).
 */
@Composable
fun clipNavHost(
    collectionId: String,
    clipId: String,
    clipPlayerState: StorytellerEmbeddedClipsState?,
    openedReason: OpenedReason,
    isEmbedded: Boolean,
    isPreview: Boolean,
) {
    // The category comes from the embedded state's initialCategory and is null when there is no
    // state. The player is marked visible only when this is not a preview; for example, isPreview
    // = true gives isPlayerVisible = false.
    ClipNavHost(
        collectionId = collectionId,
        clipId = clipId,
        categoryId = clipPlayerState?.initialCategory,
        embeddedState = clipPlayerState,
        reason = openedReason,
        isPlayerVisible = !isPreview,
        showAttributions = false,
        showFeedback = false,
    )
}

/**
 * Hosts the clips player navigation graph, starting at the clip list of the given collection.
 */
@Composable
fun ClipNavHost(
    collectionId: String,
    clipId: String,
    categoryId: String? = null,
    useExternalId: Boolean = false,
    searchInput: SearchQuery? = null,
    searchText: String? = null,
    embeddedState: StorytellerEmbeddedClipsState? = null,
    reason: OpenedReason,
    navController: NavHostController = rememberNavController(),
    onClosePlayer: (ClosedReason) -> Unit = {},
    onEventUI: (Any) -> Unit = {},
    isPlayerVisible: Boolean = false,
    theme: UiTheme.Theme? = null,
    showAttributions: Boolean,
    showFeedback: Boolean,
) {
    // Requires the composition's context to be an Activity. Any other context makes this cast
    // throw.
    val activity = LocalContext.current as Activity
    // The clips component is obtained from the app component through rememberComponent. It
    // supplies both the view model factory and the volume provider used below.
    val clipsComponent: ClipsComponent = rememberComponent { it: AppComponent -> it.clipsComponent() }
    // One view model per hosting activity
    val navViewModel: ClipNavViewModel = viewModel(
        key = activity.hashCode().toString(),
        factory = ClipNavViewModelFactory(clipsComponent),
    )

    // The route is rebuilt from the parameters on each recomposition and serves as the NavHost
    // start destination. For example, ("c1", "k7", null, false) starts on the clip list of
    // collection c1 at clip k7 with no category.
    val clipListRoute = ClipListRoute(collectionId, clipId, categoryId, useExternalId)

    // A single callbacks instance is kept for the composition's lifetime and handed to the clip
    // list screen.
    val clipNavigationCallbacks = remember { ClipNavigationCallbacks() }

    val isTvDevice = isTelevision()

    // Held here rather than in the clip list screen, so the selection survives recompositions of
    // that destination.
    val selectedCategory = remember { mutableStateOf<Any?>(null) }

    // On TV the player gets its own frame
    val readableFrame = remember(isTvDevice) {
        // On non-TV devices LocalClipFrame is provided as null. Because remember is keyed on
        // isTvDevice, a change in that value builds a new frame from the activity.
        if (isTvDevice) ClipFrameLocal(FrameLayout(activity)) else null
    }

    // Content starts hidden. The clip list screen receives this state object and is the one that
    // changes it.
    val isContentVisible = remember { mutableStateOf(false) }

    val focusRequester = remember { FocusRequester() }

    // The initial value is computed only the first time and is then restored from saved state, so
    // later changes to searchText are ignored. Embedded players always start with null text.
    val savedSearchText = rememberSaveable {
        mutableStateOf(if (embeddedState == null) searchText else null)
    }
    // The clip id is saved and restored in the same way. After the first composition, a new clipId
    // argument does not reset it.
    val stateClipId = rememberSaveable { mutableStateOf(clipId) }

    // Created once with the view model's trackers. The clip list screen and the dismiss path share
    // this same instance, so the dismissal report reads whatever event data the list last stored.
    val clipScreenState = remember {
        ClipScreenState(navViewModel.clipAnalytics, navViewModel.adAnalytics)
    }

    // The same focus requester is also passed to the clip list destination.
    FocusRequestEffect(focusRequester)

    val playerVisibility = navViewModel.playerVisibility
    // A shown notification goes to the visibility holder itself, while a hidden notification goes
    // through the view model's onPlayerHidden.
    UpdateClipPlayerVisibilityEffect(
        onShow = { playerVisibility.onPlayerShown() },
        onHide = { navViewModel.onPlayerHidden() },
    )

    VolumeChangeEffect(clipsComponent.volumeProvider(), activity)

    // Each dismiss request reports the current event from clipScreenState and then finishes the
    // hosting activity.
    DismissPlayerEffect(onDismiss = { dismissClipAndFinish(activity, clipScreenState) })

    // Every destination inside the NavHost reads the TV frame, or null, through LocalClipFrame.
    CompositionLocalProvider(LocalClipFrame provides readableFrame) {
        NavHost(
            navController = navController,
            startDestination = clipListRoute,
        ) {
            // The clip list destination receives all the state created above, so that state
            // outlives navigation to the category screen and back.
            composable<ClipListRoute> { entry ->
                ClipListScreen(
                    entry = entry,
                    navController = navController,
                    viewModel = navViewModel,
                    screenState = clipScreenState,
                    navigationCallbacks = clipNavigationCallbacks,
                    searchInput = searchInput,
                    embeddedState = embeddedState,
                    reason = reason,
                    isTvDevice = isTvDevice,
                    readableFrame = readableFrame,
                    focusRequester = focusRequester,
                    isContentVisible = isContentVisible,
                    selectedCategory = selectedCategory,
                    savedSearchText = savedSearchText,
                    stateClipId = stateClipId,
                    isPlayerVisible = isPlayerVisible,
                    theme = theme,
                    showAttributions = showAttributions,
                    showFeedback = showFeedback,
                    onClosePlayer = onClosePlayer,
                    onEventUI = onEventUI,
                    activity = activity,
                )
            }
            // The typeMap is needed so that navigation can encode and decode this route's
            // custom-typed arguments before toRoute rebuilds it.
            composable<ClipFollowableCategoryRoute>(typeMap = ClipFollowableCategoryRoute.typeMap) { entry ->
                val route = entry.toRoute<ClipFollowableCategoryRoute>()
                // back returns to the feed
                ClipFollowableCategoryScreen(route.category, route.followStatus, theme, onBack = { navController.popBackStack() })
            }
        }
    }
}

/**
 * Notifies that the clip player is shown while this effect is in the composition and hidden once it leaves it.
 */
@Composable
internal fun UpdateClipPlayerVisibilityEffect(
    onShow: () -> Unit,
    onHide: () -> Unit,
) {
    // Keyed on Unit, so onShow runs once when the effect enters the composition and onHide runs
    // once when it leaves. Later lambdas passed on recomposition are never invoked.
    DisposableEffect(Unit) {
        onShow()
        onDispose {
            onHide()
        }
    }
}

/**
 * Reports that the clip list was opened when this effect first composes and again whenever a
 * different clipListRoute is passed, cancelling the previous launch. Changes to the other
 * parameters alone do not trigger a new report.
 */
@Composable
internal fun AnalyticsEffect(
    clipListRoute: ClipListRoute,
    clipAnalyticsCallbacks: ClipAnalyticsCallbacks,
    clipSortCallbacks: ClipSortCallbacks,
    clipNavViewModel: ClipNavViewModel,
    searchQuery: SearchQuery?,
    clipKey: ClipKey,
) {
    LaunchedEffect(clipListRoute) {
        clipNavViewModel.trackClipListOpened(
            clipListRoute,
            clipAnalyticsCallbacks,
            clipSortCallbacks,
            searchQuery,
            clipKey,
        )
    }
}

/**
 * Attaches navigation to the embedded state once, on entering the composition, and detaches it
 * with the same clipKey on leaving. Because the effect is keyed on Unit, a later change of clipKey
 * or entry is not re-attached. A null state makes both steps do nothing.
 */
@Composable
internal fun EmbeddedStateEffect(
    embeddedState: StorytellerEmbeddedClipsState?,
    entry: NavBackStackEntry,
    navHostController: NavHostController,
    clipKey: ClipKey,
) {
    DisposableEffect(Unit) {
        embeddedState?.attachNavigation(clipKey, entry, navHostController)
        onDispose {
            embeddedState?.detachNavigation(clipKey)
        }
    }
}

@Composable
private fun VolumeChangeEffect(
    volumeProvider: VolumeProvider,
    activity: Activity,
) {
    // Keyed on the provider, so a new provider instance first unregisters the old one it captured
    // and then registers itself against the activity.
    DisposableEffect(volumeProvider) {
        volumeProvider.register(activity)
        onDispose {
            volumeProvider.unregister(activity)
        }
    }
}

/**
 * Collects dismiss requests for as long as this effect stays in the composition, and the
 * collection is cancelled when it leaves. Because of the Unit key, the onDismiss from the first
 * composition handles every request.
 */
@Composable
internal fun DismissPlayerEffect(onDismiss: () -> Unit) {
    LaunchedEffect(Unit) {
        // Suspends here for the effect's lifetime and calls onDismiss once for each emitted
        // request.
        Storyteller.dismissPlayerRequests.collect {
            onDismiss()
        }
    }
}
