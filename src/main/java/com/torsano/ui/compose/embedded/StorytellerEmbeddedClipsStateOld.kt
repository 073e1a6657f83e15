/*
 * Holds the state of an embedded clips view and forwards commands to whichever fragment is
 * currently bound. The listener and insets are stored here first and pushed into a fragment when
 * bindFragment runs, so they may be set before or after binding. Reloads go through blocks set by
 * bindLeaf and bindSwitcher. A second instance, set as followingState, serves the Following page.
 */
package com.torsano.ui.compose.embedded

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

import com.torsano.data.Master
import com.torsano.data.platform.LoggingService
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator
import com.torsano.ui.pager.StorytellerClipsFragment
import com.torsano.ui.pager.StorytellerClipsFragmentOld
import com.torsano.ui.pager.delegates.ClipDelegate

/**
 * As a data class, equality and hashing use only the constructor values, so the bound fragment,
 * blocks, listener and insets play no part in them.
 */
data class StorytellerEmbeddedClipsStateOld internal constructor(
    internal val collectionId: String,
    internal val topLevelBack: Boolean,
    internal val clipId: String? = null,
    internal val initialCategory: String? = null,
    internal val isOpenedReasonDeeplink: Boolean = false,
    internal val isFollowingEnabled: Boolean = false,
    internal val disableNestedFollowableCategories: Boolean = false,
    internal val clipsTheme: UiTheme? = null,
) {
    // Resolved anew on every access
    internal val masterScope: Master
        get() = Master(collectionId, null, false, 14).master

    /**
     * Created once during construction, so it is not rebuilt by later reads of masterScope.
     */
    internal val fyfSwitcherDelegate: ClipDelegate = masterScope.createDelegate()
    private var fragment: StorytellerClipsFragmentOld? = null
    internal var listener: StorytellerClipsFragment.Listener? = null

    /**
     * Held in Compose int state so that composables reading these values recompose when an inset
     * changes.
     */
    private val topInset: MutableIntState = mutableIntStateOf(0)
    private val bottomInset: MutableIntState = mutableIntStateOf(0)

    internal var _topInset: Int
        get() = topInset.intValue
        set(value) {
            topInset.intValue = value
        }
    internal var _bottomInset: Int
        get() = bottomInset.intValue
        set(value) {
            bottomInset.intValue = value
        }

    val canGoBack: Boolean get() = fragment?.canGoBack ?: false

    var followingState: StorytellerEmbeddedClipsStateOld? = null
        private set

    private var leafBlock: (() -> Unit)? = null
    private var switcherBlock: (() -> Unit)? = null

    internal fun setFollowingState(state: StorytellerEmbeddedClipsStateOld) {
        followingState = state
    }

    internal fun bindLeaf(block: () -> Unit) {
        leafBlock = block
    }

    internal fun bindSwitcher(block: () -> Unit) {
        switcherBlock = block
    }

    /**
     * Pushes the stored listener and insets into the new fragment before keeping it, so values set
     * while no fragment was bound still reach it; a null listener is left unapplied.
     */
    internal fun bindFragment(newFragment: StorytellerClipsFragmentOld) {
        listener?.let { newFragment.setListener(it) }
        newFragment.setTopInset(_topInset)
        newFragment.setBottomInset(_bottomInset)
        fragment = newFragment
    }

    fun reloadData() {
        val isFollowableCategories =
            fyfSwitcherDelegate.pageTypeState.value is EmbeddedClipsPageType.FollowableCategories
        // Reload is skipped while the delegate blocks it or the Followable categories page is
        // showing; in that case neither bound block runs.
        if (fyfSwitcherDelegate.isReloadBlocked || isFollowableCategories) {
            val loggingService: LoggingService =
                (DiLocator.appComponent() as AppComponent).loggingService.get()
            loggingService.log(
                "Reload data is disabled because you are on Followable categories screen",
                "Storyteller"
            )
            return
        }
        // Each block runs only if it has been bound, the leaf block before the switcher block.
        leafBlock?.invoke()
        switcherBlock?.invoke()
    }

    internal fun reloadFollowingData() {
        // Reads the private fragment of the following state, which the same class may access;
        // nothing happens if either the state or its fragment is null.
        followingState?.fragment?.internalReloadData()
    }

    internal fun reloadForYouData() {
        fragment?.internalReloadData()
    }

    fun setListener(listener: StorytellerClipsFragment.Listener) {
        this.listener = listener
        fragment?.setListener(listener)
    }

    /**
     * Stores the value even with no fragment bound, so that bindFragment can apply it later.
     */
    fun setTopInset(value: Int) {
        _topInset = value
        fragment?.setTopInset(value)
    }

    fun setBottomInset(value: Int) {
        _bottomInset = value
        fragment?.setBottomInset(value)
    }

    fun getTopInset(): Int {
        return _topInset
    }

    fun getBottomInset(): Int {
        return _bottomInset
    }

    internal fun onPausePlayer() {
        fragment?.onPausePlayer()
    }

    internal fun onResumePlayer() {
        fragment?.onResumePlayer()
    }

    internal fun onUnbindPlayer() {
        fragment?.onUnbindPlayer()
    }

    fun goBack() {
        fragment?.goBack()
    }

    /**
     * Sends the playing state to this fragment on the For You page or to the following state's
     * fragment on the Following page; other page types are ignored, and a value that is not an
     * EmbeddedClipsPageType makes the cast throw.
     */
    fun setPlayingState(isPlaying: Boolean) {
        (fyfSwitcherDelegate.currentPageType.value as EmbeddedClipsPageType).let {
            when {
                it is EmbeddedClipsPageType.ForYou -> fragment?.setPlayingState(isPlaying)
                it == EmbeddedClipsPageType.Following -> followingState?.fragment?.setPlayingState(
                    isPlaying
                )

                else -> {}
            }
        }
    }

    internal fun goBackToStart() {
        fragment?.goBackToStart()
    }
}
