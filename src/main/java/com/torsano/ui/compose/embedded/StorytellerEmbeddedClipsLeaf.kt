/*
 * Hosts the old clips fragment inside Compose for an embedded clips page and ties its player and
 * back handling to this composition. A state holder supplies the fragment arguments and receives
 * the fragment instance and a back action. It is told to pause the player on lifecycle pause or
 * disposal, and to pause and rewind on orientation changes.
 */
package com.torsano.ui.compose.embedded

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.core.os.bundleOf
import androidx.fragment.compose.AndroidFragment
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.torsano.ui.pager.StorytellerClipsFragmentOld

@Composable
internal fun StorytellerEmbeddedClipsLeaf(
    modifier: Modifier = Modifier,
    state: StorytellerEmbeddedClipsStateOld,
    clipFeedType: EmbeddedClipsPageType,
    isVisible: Boolean,
    isInsideSwitcher: Boolean
) {
    val orientation = LocalConfiguration.current.orientation
    // Remembered without keys, so the delegate and the flow collected below stay the same across
    // recompositions.
    val clipDelegate = remember { state.masterScope.clipDelegate() }
    // Starts as null until the flow emits, which is why the back action reads second through a
    // null-safe call.
    val clipState = clipDelegate.stateFlow.collectAsState(null)

    // Keyed on Unit, so this runs once when the leaf enters composition and binds the back action
    // only if the leaf was visible at that moment.
    LaunchedEffect(key1 = Unit) {
        if (isVisible) {
            state.bindLeaf({
                // clipState is read when the action is invoked, not when it is bound, so the
                // latest clip state decides between going back and reloading the feed.
                if (clipState.value?.second != null && state.canGoBack) {
                    state.goBack()
                } else {
                    state.reloadForYouData()
                }
            })
        }
    }

    val shouldEnableBackButton by remember {
        derivedStateOf {
            state.topLevelBack && !isInsideSwitcher
        }
    }

    val arguments = bundleOf(
        "ARG_COLLECTION_ID" to state.collectionId,
        "ARG_START_CLIP_ID" to state.clipId,
        "ARG_CLIP_IS_BACK_ENABLED" to false,
        "ARG_CLIP_EMBEDDED_CATEGORY_ID" to state.initialCategory,
        "ARG_IS_OPENED_REASON_DEEPLINK" to state.isOpenedReasonDeeplink,
        "ARG_FOLLOWING_ENABLED" to state.isFollowingEnabled,
        "ARG_CLIP_IS_EMBEDDED" to true,
        "ARG_IS_ANIMATED" to false,
        "ARG_IS_REMEMBER_LAST" to true,
        "ARG_EMBEDDED_CLIPS_TYPE" to clipFeedType,
        "ARG_IS_INSIDE_SWITCHER" to isInsideSwitcher,
        "ARG_CLIP_IS_BACK_ENABLED" to shouldEnableBackButton,
        "ARG_IS_PTR_ENABLED" to true
    )

    // onUpdate passes the fragment instance to the state holder each time it runs.
    AndroidFragment<StorytellerClipsFragmentOld>(
        modifier = modifier,
        arguments = arguments,
        onUpdate = { fragment ->
            state.bindFragment(fragment)
        }
    )

    // This block pauses the exoplayer when navigating away from clips
    LifecycleResumeEffect(key1 = Unit) {
        onPauseOrDispose {
            state.onPausePlayer()
        }
    }

    // This block handles a device orientation change while the clip is playing:
    // the player is paused and rewound to the start, except on the first launch.
    val isFirstLaunch = remember { mutableStateOf(true) }
    LaunchedEffect(key1 = orientation) {
        if (!isFirstLaunch.value) {
            state.onPausePlayer()
            state.goBackToStart()
        }
        isFirstLaunch.value = false
    }
}
