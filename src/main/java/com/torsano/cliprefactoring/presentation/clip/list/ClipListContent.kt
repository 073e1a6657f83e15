/*
 * Draws one page of the clip pager. It reports the page as the current clip once it becomes the
 * pager's current page. It hands ad pages to the native ad view, and otherwise plays the clip with
 * an overlay of category, follow, like, share and action buttons. The host's play state and the
 * page's activity decide whether playback runs, and a per-clip view model holds the like, share
 * and follow state the overlay reads and toggles. Muting is passed down through a composition
 * local instead of as a parameter.
 */
package com.torsano.cliprefactoring.presentation.clip.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.model.followcategory.FollowCategoryStatusModel
import com.torsano.cliprefactoring.presentation.clip.followablecategory.IsFollowableEnabledReference
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.torsano.cliprefactoring.presentation.clip.single.ClipItem
import com.torsano.cliprefactoring.presentation.clip.single.ClipNativeAdContent
import com.torsano.cliprefactoring.presentation.clip.single.ClipViewModel
import com.torsano.ui.di.DiLocator
import com.torsano.cliprefactoring.presentation.clip.single.LocalClipMuted
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState
import com.torsano.ui.compose.embedded.shouldPlayState
import com.torsano.ui.player.ExoPlayerServiceImpl
import com.torsano.ui.search.SearchQuery

/**
 * One page of the clip pager: the clip playing while its page is the current one (and the
 * embedding host lets it play), muted as the list's audio state says, with its title, category
 * and action button over it.
 */
@Composable
fun ClipListContent(
    index: Int,
    item: ClipModel,
    pagerState: PagerState,
    isActive: Boolean,
    clipsState: StorytellerEmbeddedClipsState?,
    state: ClipListState,
    followStatus: FollowCategoryStatusModel,
    autoPlay: Boolean,
    searchSource: SearchQuery?,
    onCurrentClipChanged: (ClipModel?) -> Unit,
    onFollow: (String?) -> Unit,
    onOpenFollowableCategory: (FollowCategoryStatusModel) -> Unit,
    onActionClick: (String) -> Unit,
    onClipActionClick: (ClipModel, String) -> Unit,
    onClickAction: (String) -> Unit,
    onFeedRefresh: () -> Unit,
    onCategoryClick: (String) -> Unit,
) {
    val context = LocalContext.current
    // remember has no keys, so this page keeps one player service while it stays in composition.
    // Building it from the application context ties it to the app rather than to the activity.
    val exoPlayerService = remember { ExoPlayerServiceImpl(context.applicationContext) }
    // When the embedding host disallows play, shouldPlay turns false. That both pauses the clip
    // and disables playback below.
    val shouldPlay by shouldPlayState(clipsState).collectAsState()
    // The page is visible only when the pager's current page equals its own index, for example
    // index 3 while the pager rests on page 3.
    val isVisible = pagerState.currentPage == index

    // One view model per clip page (the like, share and follow controls), kept while the player is.
    val clipViewModel: ClipViewModel = viewModel(
        key = "clip-${item.id}",
        factory = object : ViewModelProvider.Factory {
            // The factory returns a ClipViewModel whatever class is asked for, so the cast to T is
            // unchecked.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                DiLocator.component().clipsComponent()
                    .clipViewModel(item, state.clipKey, state.theme, searchSource, index) as T
        },
    )
    // Like, share and follow changes arrive through this state and recompose the overlay.
    val clipState by clipViewModel.state.collectAsState()

    // This runs again on every visibility change but reports only on becoming visible. Swiping
    // from page 2 to page 3 makes page 3 report its clip, while page 2's effect reruns with false
    // and does nothing.
    LaunchedEffect(isVisible) {
        if (isVisible) onCurrentClipChanged(item)
    }

    // an ad page shows the ad's own view
    val adMetaData = item.standardAdMetaData?.takeIf { item.isNativeAd() }
    // A page reaches the player only if it is not a native ad with ad metadata. Ad pages return
    // here with no player and no overlay.
    if (adMetaData != null) return ClipNativeAdContent(adMetaData, context)

    // Everything inside reads the list's audio state through LocalClipMuted.
    CompositionLocalProvider(LocalClipMuted provides state.muted) {
        Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
            // Playback needs both an active page and the host's permission, while pausing follows
            // the host alone. Seeking always starts at 0, and the player's callbacks are left
            // empty.
            ClipItem(
                clip = item,
                isVisible = isVisible,
                isPaused = !shouldPlay,
                exoPlayerService = exoPlayerService,
                isPlaybackEnabled = isActive && shouldPlay,
                seekPositionMs = 0L,
                isActivePlayer = isActive,
                onClipViewed = {},
                onPlayerPositionChanged = { _, _ -> },
                onPlayerStarted = { _, _ -> },
                onClick = {},
                onLongClick = {},
                isSelected = isVisible,
            )
            // The overlay is drawn after the player, so it sits on top of the video at the bottom
            // edge.
            Column(
                modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The category row appears only for clips that have a followable category.
                item.followableCategory?.let { category ->
                    Row {
                        // a followable category opens its followable-category screen, another its clips
                        TextButton(onClick = {
                            if (IsFollowableEnabledReference(category)()) onOpenFollowableCategory(followStatus) else onCategoryClick(category.id)
                        }) {
                            Text(text = category.displayTitle ?: category.name, color = Color.White)
                        }
                        // The label shows a check mark once the clip's category is followed, and a
                        // plus otherwise.
                        TextButton(onClick = { clipViewModel.toggleFollow() }) {
                            Text(text = if (clipState.isCategoryFollowed) "\u2713" else "+", color = Color.White)
                        }
                    }
                }
                Text(text = item.title, color = Color.White)
                // When disabled, the like button is left out entirely. Otherwise it shows a filled
                // or empty heart and the like count.
                if (!clipState.isLikeDisabled) {
                    TextButton(onClick = { clipViewModel.toggleLike() }) {
                        Text(
                            text = (if (clipState.state.isLiked) "\u2665 " else "\u2661 ") + clipState.state.likeCount,
                            color = Color.White,
                        )
                    }
                }
                // The count adds this session's shares from the clip state to the clip's own share
                // count, so 10 plus 2 shows 12. Sharing also passes the pager's page count.
                if (!clipState.isShareDisabled) {
                    TextButton(onClick = { clipViewModel.share(pagerState.pageCount) }) {
                        Text(text = "\u21AA " + (item.shareCount + clipState.state.shareCount), color = Color.White)
                    }
                }
                // A missing URL or text becomes an empty string rather than hiding the button.
                item.primaryAction?.let { action ->
                    TextButton(onClick = { onClipActionClick(item, action.url.orEmpty()) }) {
                        Text(text = action.text.orEmpty(), color = Color.White)
                    }
                }
            }
        }
    }
}
