package com.torsano.cliprefactoring.presentation.clip.navigation

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.toRoute
import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.followcategory.FollowCategoryStatusModel
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFollowStatusUseCase
import com.torsano.cliprefactoring.presentation.clip.list.ClipListDirection
import com.torsano.cliprefactoring.presentation.model.ClipScreenState
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState
import com.torsano.ui.di.compose.clips.ClipsComponent
import com.torsano.ui.search.SearchQuery
import com.torsano.ui.util.ClipFrameLocal
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** The clip list of a collection (and category), opened at a clip. */
@Serializable
data class ClipListRoute(val collectionId: String, val clipId: String, val categoryId: String?, val useExternalId: Boolean = false)

/** The followable-category screen of a clip's category, with the user's follow status as the feed had it. */
@Serializable
data class ClipFollowableCategoryRoute(val category: Category, val followStatus: FollowCategoryStatusModel) {
    companion object {
        internal val typeMap = mapOf(
            typeOf<Category>() to JsonNavType(Category.serializer()),
            typeOf<FollowCategoryStatusModel>() to JsonNavType(FollowCategoryStatusModel.serializer()),
        )
    }
}

/** A route's argument kept as its JSON. */
internal class JsonNavType<T : Any>(private val serializer: KSerializer<T>) : NavType<T>(isNullableAllowed = false) {
    override fun get(bundle: Bundle, key: String): T? = bundle.getString(key)?.let(::parseValue)
    override fun parseValue(value: String): T = Json.decodeFromString(serializer, value)
    override fun serializeAsValue(value: T): String = Uri.encode(Json.encodeToString(serializer, value))
    override fun put(bundle: Bundle, key: String, value: T) = bundle.putString(key, Json.encodeToString(serializer, value))
}

/** Callbacks of the clip list's navigation; invoked with the reason the list was left. */
class ClipNavigationCallbacks : (OpenedReason) -> Unit {
    var onBack: (OpenedReason) -> Unit = {}

    override fun invoke(reason: OpenedReason) = onBack(reason)
}

/** What the opening of a clip list reports: the reason it was opened. */
class ClipAnalyticsCallbacks(val openedReason: OpenedReason)

/** The order the opened list shows its clips in. */
class ClipSortCallbacks(val sortOrder: String)

/**
 * The player's state across its screens: the trackers and the player's visibility.
 */
internal class ClipNavViewModel(clipsComponent: ClipsComponent) : ViewModel() {
    val clipAnalytics = clipsComponent.clipAnalytics
    val adAnalytics = clipsComponent.adAnalytics
    val playerVisibility: ClipNavViewModel get() = this

    /** The user's follow status, as the server gives it once asked (until then: more may be followed). */
    val followStatus = MutableStateFlow(FollowCategoryStatusModel())

    init {
        viewModelScope.launch {
            ClipFollowStatusUseCase(clipsComponent.clipRepository).status().getSuccessData()?.let { followStatus.value = it }
        }
    }

    fun onPlayerShown() {
        Storyteller.isPlayerVisible = true
    }

    fun onPlayerHidden() {
        Storyteller.isPlayerVisible = false
    }

    fun trackClipListOpened(
        route: ClipListRoute,
        clipAnalyticsCallbacks: ClipAnalyticsCallbacks,
        clipSortCallbacks: ClipSortCallbacks,
        searchQuery: SearchQuery?,
        clipKey: ClipKey,
    ) {
        clipAnalytics.sendUserActivity(
            UserActivity(
                type = UserActivity.EventType.OPENED_CLIP,
                clipId = route.clipId,
                collection = clipKey.collection,
                clipFeedType = clipKey.type.analyticName,
                openedReason = clipAnalyticsCallbacks.openedReason.serializedValue,
                searchTerm = searchQuery?.query,
                searchSort = clipSortCallbacks.sortOrder,
            ),
        )
    }
}

internal class ClipNavViewModelFactory(private val clipsComponent: ClipsComponent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = clipsComponent.createViewModel() as T
}

/**
 * The clip list route's screen: the feed of the route's collection (or category), started at the
 * route's clip; back from the top-level feed closes the player.
 */
@Composable
internal fun ClipListScreen(
    entry: NavBackStackEntry,
    navController: NavHostController,
    viewModel: ClipNavViewModel,
    screenState: ClipScreenState,
    navigationCallbacks: ClipNavigationCallbacks,
    searchInput: SearchQuery?,
    embeddedState: StorytellerEmbeddedClipsState?,
    reason: OpenedReason,
    isTvDevice: Boolean,
    readableFrame: ClipFrameLocal?,
    focusRequester: FocusRequester,
    isContentVisible: MutableState<Boolean>,
    selectedCategory: MutableState<Any?>,
    savedSearchText: MutableState<String?>,
    stateClipId: MutableState<String>,
    isPlayerVisible: Boolean,
    theme: UiTheme.Theme?,
    showAttributions: Boolean,
    showFeedback: Boolean,
    onClosePlayer: (ClosedReason) -> Unit,
    onEventUI: (Any) -> Unit,
    activity: Activity,
) {
    val route = entry.toRoute<ClipListRoute>()
    val clipKey = ClipKey(collection = route.collectionId, categoryId = route.categoryId)
    isContentVisible.value = true
    screenState.isVisible.value = true
    Box(modifier = Modifier.fillMaxSize().focusRequester(focusRequester).focusable()) {
        ClipListDirection(
            startClipId = stateClipId.value,
            clipKey = clipKey,
            searchSource = searchInput,
            isActive = true,
            feedModel = null,
            theme = theme,
            clipsState = embeddedState,
            useExternalId = route.useExternalId,
            showHeader = true,
            isEmbedded = embeddedState != null,
            openedReason = reason,
            followCategoryStatusModel = viewModel.followStatus.collectAsState().value,
            clipAnalyticsHolder = screenState,
            autoPlay = true,
            onCategoryNavigate = {
                // the category's clips, from the clip on screen, in a list of their own (back returns here)
                navController.navigate(ClipListRoute(route.collectionId, stateClipId.value, it, false))
            },
            onUpdatePullToRefreshProgress = {},
            // the followable category of the clip on screen (a tap on it opens this)
            onOpenFollowableCategory = { status ->
                (selectedCategory.value as? Category)?.let { navController.navigate(ClipFollowableCategoryRoute(it, status)) }
            },
            onUpdateCurrentClip = { stateClipId.value = it },
            onClickAction = {},
            onBackPressed = { navigationCallbacks(it) },
            onBack = if (embeddedState == null) ({ dismissClipAndFinish(activity, screenState) }) else null,
            firstIndex = 0,
            onPageChanged = null,
            reloadFeed = false,
            onReloadHandled = null,
            onClipChanged = { selectedCategory.value = it.followableCategory },
        )
    }
}
