/*
 * Draws the text and like area shown over a clip on TV. The feed title, an optional live badge and
 * the clip title sit on the left, and a like button is pinned to the bottom right.
 * ClipsTvDescription lays out both parts, cross-fades them when the clip changes and reports focus
 * on the like area to its caller. LikeButton chooses between a static preview state and a state
 * backed by a per-clip ClipViewModel. LikeButtonInternal attaches the button to the shared
 * ClipTvFocusHolder so focus can be moved to it from elsewhere.
 */
package com.torsano.ui.tv

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.Text
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.presentation.clip.single.ClipViewModel
import com.torsano.data.CategoryLaunchTarget
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.getFontFamily
import com.torsano.ui.di.DiLocator
import com.torsano.ui.pager.LiveIndicator
import com.torsano.ui.pager.components.playerActions.ActionSheetState
import com.torsano.ui.pager.components.playerActions.createLikeAction
import com.torsano.ui.pager.components.playerActions.likeAction

@Composable
fun ClipsTvDescription(
    modifier: Modifier,
    feedTitle: String,
    clip: ClipModel,
    clipTvFocusHolder: ClipTvFocusHolder,

    scope: CategoryLaunchTarget,
    theme: UiTheme,

    onLikeFocusChange: (Boolean) -> Unit
) {
    // Each new clip value fades the old description out and the new one in. The content must read
    // targetClip, not clip, so the outgoing block keeps showing the clip it was built for while it
    // fades.
    AnimatedContent(
        targetState = clip,
        modifier = modifier,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "Animated clip description"
    ) { targetClip ->
        ConstraintLayout(
            modifier = Modifier
                .padding(start = 90.dp, end = 180.dp)
                .fillMaxWidth()
        ) {
            val (titlesFeed, like) = createRefs()
            Column(
                modifier = Modifier
                    .constrainAs(titlesFeed) {
                        // The titles are anchored to the top start and take 85% of the row width.
                        // The like box is anchored to the bottom end on its own, and there is no
                        // constraint between the two.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)

                        width = Dimension.percent(0.85f)
                    }
            ) {
                TitlesGroup(
                    feedTitle,
                    targetClip,
                    theme,
                )
            }
            // hasFocus is true while the like button or anything inside this box holds focus, so
            // the caller learns when focus enters or leaves the like area.
            Box(
                modifier = Modifier
                    .constrainAs(like) {
                        bottom.linkTo(parent.bottom)

                        end.linkTo(parent.end)
                        width = Dimension.wrapContent
                    }
                    .onFocusChanged { onLikeFocusChange(it.hasFocus) }
            ) {
                LikeButton(
                    modifier = Modifier,
                    clip = targetClip,
                    clipTvFocusHolder = clipTvFocusHolder,
                    theme = theme,
                    scope = scope,
                )
            }
        }
    }
}

@Composable
private fun TitlesGroup(
    feedTitle: String,
    clip: ClipModel,

    theme: UiTheme
) {
    val resources = LocalContext.current
    val density = LocalDensity.current
    // The active theme supplies both text colors and both font families, using the AUTO list view
    // style.
    val customizedTheme = theme.activeTheme(resources, StorytellerListViewStyle.AUTO)
    // The live badge is drawn above the feed title only for live clips. For other clips the feed
    // title starts at the top.
    if (clip.isLive) {
        LiveIndicator()
    }
    Text(
        text = feedTitle,
        modifier = Modifier
            .padding(
                top = 14.dp
            )
            .testTag("Feed title"),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = Color(customizedTheme.colors.white.primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = getFontFamily(customizedTheme.font, StorytellerFontWeight.MEDIUM)
        )
    )
    // Reserve room for three lines of 28.sp text
    val startingOffset = with(density) {
        // 28.sp becomes pixels through density and font scale, then goes back to dp. At density 2
        // and font scale 1, 28sp is 56px, so three lines are 168px, giving 84dp.
        val height = (28.sp.toPx()) * 3
        height.toDp()
    }
    // Because padding comes before height, the 20dp top padding sits outside the fixed height. The
    // title block therefore always takes 20dp plus startingOffset, however many lines the title
    // fills.
    Text(
        text = clip.title,
        modifier = Modifier
            .padding(
                top = 20.dp,
                bottom = 0.dp
            )
            .height(startingOffset)
            .fillMaxWidth()
            .testTag("Clip Description"),
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = TextStyle(
            color = Color(customizedTheme.colors.white.primary),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = getFontFamily(customizedTheme.font, StorytellerFontWeight.BOLD)
        )
    )
}

@Composable
fun LikeButton(
    modifier: Modifier,
    clip: ClipModel,
    clipTvFocusHolder: ClipTvFocusHolder,
    theme: UiTheme,
    scope: CategoryLaunchTarget,
) {
    val customizedTheme = theme.activeTheme(LocalContext.current, StorytellerListViewStyle.AUTO)
    // LocalInspectionMode is true only when rendering in a preview or inspection tool.
    val isLiveInPreview = LocalInspectionMode.current
    if (isLiveInPreview) {
        // Previews show a static like state without a view model
        val modifier = Modifier
        val focusHolder = clipTvFocusHolder
        // The like state is built from the theme's initial like icon and the clip's like count,
        // with an empty callback.
        val like = ActionSheetState(customizedTheme.player.icons.like.initial, clip.likeCount) {}
        val hasFocus = false
        val onFocusChange: (Boolean) -> Unit = {}
        LikeButtonInternal(modifier, focusHolder, like, hasFocus, onFocusChange)
    } else {
        // The clips player's view model of the clip: the like store keeps the like and sends it
        // to the server.
        val clipLikeFactory = object : ViewModelProvider.Factory {
            // The cast is unchecked: whatever class is asked for, this builds a ClipViewModel
            // through the DI clips component, tied to the scope's collection id and starting at
            // the clip's current position.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = DiLocator.component().clipsComponent()
                .clipViewModel(clip, ClipKey(scope.collectionId), customizedTheme, null, clip.currentPosition) as T
        }
        // The view model is keyed by clip id, so each clip gets its own view model in the current
        // ViewModelStore. The factory runs only the first time a clip id is seen, so later changes
        // to theme or scope don't rebuild it.
        val viewModel: ClipViewModel = viewModel(key = clip.id, factory = clipLikeFactory)
        // This focus flag survives recomposition and is passed to likeAction as the button's focus
        // state.
        val hasFocus = remember {
            mutableStateOf(false)
        }
        // When createLikeAction returns null, no button is drawn and the like box stays empty.
        createLikeAction(customizedTheme, viewModel)?.let { likeAction ->
            val modifier = Modifier
            val focusHolder = clipTvFocusHolder
            val like = likeAction
            val isFocused = hasFocus.value
            // The lambda is remembered against hasFocus, so the same instance is reused across
            // recompositions.
            val onFocusChange: (Boolean) -> Unit = remember(hasFocus) {
                { focused ->
                    hasFocus.value = focused
                }
            }
            LikeButtonInternal(modifier, focusHolder, like, isFocused, onFocusChange)
        }
    }
}

@Composable
private fun LikeButtonInternal(
    modifier: Modifier,
    clipTvFocusHolder: ClipTvFocusHolder,
    currentLikeAction: ActionSheetState,
    hasFocus: Boolean,
    onFocusChange: (Boolean) -> Unit
) {
    // The interaction source is remembered so the focusable keeps one source across
    // recompositions.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // onFocusChanged comes before focusable, so it reports this button's own focus via isFocused.
    // focusRequester lets code holding the ClipTvFocusHolder move focus here, and the width is
    // fixed at 48dp.
    likeAction(
        currentLikeAction,
        modifier = modifier
            .width(48.dp)
            .focusRequester(clipTvFocusHolder.likeFocusRequester)
            .onFocusChanged { onFocusChange(it.isFocused) }
            .focusable(interactionSource = interactionSource),
        hasFocus
    )
}
