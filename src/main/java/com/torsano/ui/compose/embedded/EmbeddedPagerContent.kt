/*
 * Renders one pager page by looking up its type in the shared snapshot list and choosing a screen
 * for it. ForYou pages show the embedded clips leaf. Following pages switch on the view model's
 * following UI state between loading, error and content. Followable-category pages pick a clip,
 * then render either a delegate-supplied custom screen or the default categories screen. Callbacks
 * and dispose hooks write back into the shared list, view model and clip delegate, so other pages
 * and later recompositions see those changes.
 */
package com.torsano.ui.compose.embedded

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

import com.torsano.Storyteller
import com.torsano.domain.clips.entities.Clip
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator
import com.torsano.ui.list.StorytellerDelegate
import com.torsano.ui.list.StorytellerSearchDelegate
import com.torsano.ui.pager.delegates.ClipDelegate

import kotlinx.coroutines.flow.update

/**
 * Page content of the clips switcher's
 * [androidx.compose.foundation.pager.HorizontalPager].
 */
internal class EmbeddedPagerContent(
    private val list: SnapshotStateList<EmbeddedClipsPageType>,
    private val pageState: StorytellerEmbeddedClipsStateOld,
    private val modifier: Modifier,
    private val backgroundColor: Color,
    private val model: SwitcherViewModel,
    private val followingPageState: StorytellerEmbeddedClipsStateOld,
    private val clipDelegate: ClipDelegate,
    private val forYouClip: State<Clip>,
    private val followingClip: State<Clip>,
    private val density: Density,
    private val headerOffset: MutableState<Dp>,
    private val headerOffsetBase: Float,
    private val delegate: StorytellerDelegate?,
    private val bottomSpacing: Dp,
    private val followingUiState: State<SwitcherViewModel.FollowingUiState>,
    private val searchDelegate: StorytellerSearchDelegate
) {

    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // The page index must lie within the list; page types not matched below render nothing.
        when (val pageType = list[page]) {
            is EmbeddedClipsPageType.ForYou -> {
                StorytellerEmbeddedClipsLeaf(
                    modifier = Modifier, pageState, EmbeddedClipsPageType.ForYou(true), false, true
                )
            }
            is EmbeddedClipsPageType.Following -> {

                // Reading the state value here makes this page recompose whenever the following UI
                // state changes.
                when (val uiState = followingUiState.value) {
                    is SwitcherViewModel.FollowingUiState.Loading -> {
                        LoadingScreen(
                            modifier = modifier, backgroundColor = backgroundColor
                        )
                    }
                    is SwitcherViewModel.FollowingUiState.Error -> {
                        // The retry callback hands control back to the view model, which is
                        // expected to move the state out of Error.
                        ErrorScreen(Modifier) { model.retry() }
                    }
                    is SwitcherViewModel.FollowingUiState.Content -> {
                        // Selecting a following category removes every followable-categories page
                        // from the shared list and resets the pager offset to zero, so the pager
                        // shrinks back to the remaining pages.
                        ContentScreen(
                            uiState = uiState,
                            pageState = followingPageState,
                            modifier = Modifier,
                            settingsTheme = model.settingsTheme,
                            onClickActionButton = { emptyAction ->
                                model.onClickActionButton(emptyAction)
                            }, followingCategorySelected = {
                                list.removeAll { it is EmbeddedClipsPageType.FollowableCategories }
                                model.embeddedClipsDelegate.pageOffset.value = 0f
                            })
                    }
                    else -> Unit // ignore any other ui state
                }

            }
            is EmbeddedClipsPageType.FollowableCategories -> {
                // Collecting the delegate's flow recomposes this page whenever the current clip
                // pair changes; only the first element is used.
                val clip = clipDelegate.currentClipFlow.collectAsState().value.first
                // Recomputed only when either source clip changes, which also re-sends the chosen
                // scope's isEmpty value to the search delegate as a side effect.
                val clipState = remember(forYouClip.value, followingClip.value) {
                    val byCategorySelected = pageType.isForYou()
                    val flowToInspect = if (byCategorySelected) model.forYouScope
                    else model.followingScope

                    flowToInspect.isEmpty.run { searchDelegate.setCollection(this) }

                    // The initial clip comes from the For You or Following source, matching the
                    // page's own flavour.
                    mutableStateOf(if (byCategorySelected) forYouClip.value
                    else followingClip.value)
                }
                // Only the clip's first category decides whether a custom screen is used; with no
                // categories the default screen is shown.
                val category = clipState.value.categories.firstOrNull()

                // Keyed on nullness, so the effect reruns only when the clip switches between null
                // and non-null, not when one non-null clip replaces another.
                LaunchedEffect(clip != null) {
                    if (clip != null) setClipState(clipState, clip)
                }
                if (category != null && Storyteller.useCustomScreenForCategory(category)) {
                    // The status bar top inset in pixels is converted to Dp, then unioned with the
                    // status bar insets for padding.
                    val statusBarHeight = with(density) { WindowInsets.statusBars.getTop(density).toDp() }
                    val layoutModifier = Modifier.onGloballyPositioned(
                        remember(headerOffset, density, headerOffsetBase) {
                            { coordinates: LayoutCoordinates ->
                                val top = coordinates.positionOnScreen()
                                // Each layout pass writes the measured position, shifted by the
                                // base offset, into the shared header offset.
                                headerOffset.value = with(density) { (top.x - headerOffsetBase).toDp() }
                            }
                        }
                    ).windowInsetsPadding(
                        WindowInsets.statusBars.union(WindowInsets(top = statusBarHeight))
                    )

                    // With no delegate, or no custom screen from it, this branch draws nothing.
                    delegate?.customScreenForCategory()?.invoke(
                        FollowableCategoryCustomScreen(
                            modifier = layoutModifier, category = category
                        ) {
                            // A fresh Any() is never equal to the previous value, so every call
                            // changes the state and signals a refresh.
                            clipDelegate.refreshTrigger.value = Any()
                        })
                } else {
                    FollowableCategoriesScreen(
                        pageType.isForYou(),
                        model,
                        headerOffset,
                        bottomSpacing,
                        clipState.value,
                        pageState._topInset,
                        pageState.disableNestedFollowableCategories
                    )
                }

                // Keyed on Unit, so it is set up once and its cleanup runs only when this page
                // leaves composition.
                DisposableEffect(key1 = Unit) {
                    onDispose {
                        (DiLocator.storytellerDiComponent() as AppComponent).searchDelegate.get().reset()
                        // Clearing the clip and storing a new token ensures collectors see a
                        // change even if the clip was already null.
                        clipDelegate.currentClipPair.update { null to Any() }
                    }
                }
            }
            else -> Unit
        }
    }

    companion object {
        /**
         * Replacing the remembered clip recomposes the page with the delegate's current clip.
         */
        private fun setClipState(clipState: MutableState<Clip>, clip: Clip) {
            clipState.value = clip
        }
    }

}
