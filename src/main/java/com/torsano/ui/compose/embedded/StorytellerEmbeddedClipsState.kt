/*
 * Holds the shared state between an embedded clips view and its host. It keeps the constructor
 * settings, inset values backed by Compose int state, and a play flag in a StateFlow. It also
 * sends one-shot go-back and refresh signals on shared flows. The host calls goBack, reloadData,
 * setShouldPlay and the inset setters, while the clips view collects the flows. Navigation sets
 * categoryId through attachNavigation and detachNavigation, and that value decides canGoBack and
 * whether goBack emits.
 */
package com.torsano.ui.compose.embedded

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.pager.StorytellerClipsFragment

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Being a data class, equality and hashCode use only the constructor properties, so two instances
 * with the same arguments compare equal even though their flows differ.
 */
data class StorytellerEmbeddedClipsState(
    internal val collectionId: String,
    internal val topLevelBack: Boolean,
    internal val clipId: String? = null,
    internal var initialCategory: String? = null,
    internal val isOpenedReasonDeeplink: Boolean = false,
    internal val clipsTheme: UiTheme? = null,
): CoroutineScope {
    private var lastBottomInset = 0
    private var lastTopInset = 0
    fun goBack() {
        if (categoryId != null) {
            // These shared flows have no replay or buffer, so emit waits for active collectors,
            // and a signal sent while nothing collects is dropped.
            launch { _goBackState.emit(Unit) }
        }
    }

    fun reloadData() {
        launch { _onRefreshState.emit(Unit) }
    }

    internal fun resetInitialCategory() {
        initialCategory = null;
    }

    fun setListener(listener: StorytellerClipsFragment.Listener) {
        this.listener = listener;
    }

    val canGoBack: Boolean
        get() = categoryId != null

    val goBackState: SharedFlow<Unit>
        get() = _goBackState.asSharedFlow()

    val onRefreshState: SharedFlow<Unit>
        get() = _onRefreshState.asSharedFlow()

    /**
     * Each access builds a new Job, so every launch here runs on IO under its own separate parent.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + Job()


    internal var bottomInsetState: MutableIntState = mutableIntStateOf(0)
    internal var topInsetState: MutableIntState = mutableIntStateOf(0)
    internal var listener: StorytellerClipsFragment.Listener? = null
        private set
    internal var categoryId: String? = null;
    var bottomInset: Int
        get() = bottomInsetState.intValue
        set(value) {
            // Writing the Compose state makes any composable that reads the inset recompose.
            bottomInsetState.intValue = value
            lastBottomInset = value
        }

    var topInset: Int
        get() = topInsetState.intValue
        set(value) {
            topInsetState.intValue = value
            lastTopInset = value
        }

    fun setShouldPlay(shouldPlay: Boolean) {
        // StateFlow ignores a value equal to the current one, so collectors see only real changes
        // of the flag.
        _shouldPlayState.update{shouldPlay}
    }

    val shouldPlay: Boolean
        get() = _shouldPlayState.value

    private val _onRefreshState = MutableSharedFlow<Unit>()
    private val _goBackState = MutableSharedFlow<Unit>()
    private val _shouldPlayState = MutableStateFlow(true)
    internal val shouldPlayState: StateFlow<Boolean>
        get() = _shouldPlayState.asStateFlow()

    /** Whether the clips are being refreshed, for the host. */
    internal val onRefreshStateChanged = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** The clip feed shown now: a category's feed can go back to the collection. */
    internal fun attachNavigation(clipKey: ClipKey, entry: NavBackStackEntry, navController: NavHostController) {
        // A key with a null categoryId marks the top-level collection, which leaves canGoBack
        // false.
        categoryId = clipKey.categoryId
    }

    internal fun detachNavigation(clipKey: ClipKey) {
        // Clearing only on a matching key keeps a late detach of an older feed from wiping a newer
        // one. For example, attach A, attach B, then detach A leaves categoryId as B.
        if (categoryId == clipKey.categoryId) categoryId = null
    }
}

@Composable
fun rememberStorytellerEmbeddedClipsState(collectionId: String,
                                          topLevelBack: Boolean,
                                          clipId: String? = null,
                                          initialCategory: String? = null,
                                          reason: Storyteller.StorytellerClipsOpenReason? = null,
                        theme: UiTheme? = null): StorytellerEmbeddedClipsState {
    // Only these three keys recreate the state, so later changes to clipId, initialCategory or
    // theme keep the first values.
    return remember(collectionId, topLevelBack, reason) {
        val isOpenedReasonDeeplink = reason === Storyteller.StorytellerClipsOpenReason.DEEPLINK
        StorytellerEmbeddedClipsState(collectionId, topLevelBack, clipId, initialCategory, isOpenedReasonDeeplink, theme)
    }
}

@Composable
fun shouldPlayState(state: StorytellerEmbeddedClipsState?): StateFlow<Boolean> {
    // With no state, each call returns a new flow fixed at true, so playback defaults to on.
    return state?.shouldPlayState ?: MutableStateFlow(true)
}
