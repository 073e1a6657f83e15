/*
 * Lays out a clip's overlay controls inside an existing ConstraintLayout scope. On the right is an
 * actions bar with up to four items: follow, like, share and captions. On the left is a column
 * with caption chips, the title and description text, and an optional category chooser. View-model
 * flows are read as Compose state, and the follow and share items are rebuilt in LaunchedEffects
 * when their inputs change. Collapsing the expanded description goes through a ClickDebouncer that
 * is registered with the current clip frame. Each composition resets the scope's references and
 * calls onRelayout when the constraint helpers' hash differs from the one seen before.
 */
package com.torsano.ui.pager.components.clipactions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.torsano.R
import com.torsano.data.settings.theme.SettingsTheme
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.common.ifTrue
import com.torsano.ui.compose.search.getComposeFontFamily
import com.torsano.ui.customviews.CategoryChoiceRow
import com.torsano.ui.pager.CaptionsToggleListener
import com.torsano.ui.pager.CategoryChoiceHandler
import com.torsano.ui.pager.CategoryNavigator
import com.torsano.ui.pager.ClipFollowViewModel
import com.torsano.ui.pager.ClipPagerViewModel
import com.torsano.ui.pager.ClipShareViewModel
import com.torsano.ui.pager.ClipViewModel
import com.torsano.ui.pager.StringChoice
import com.torsano.ui.pager.components.playerActions.FollowCategoryDialog
import com.torsano.ui.pager.components.playerActions.PlayerActionItem
import com.torsano.ui.pager.components.playerActions.PlayerActionsBar
import com.torsano.ui.pager.components.playerActions.PlayerActionsList
import com.torsano.ui.pager.components.playerActions.PlayerActionsState
import com.torsano.ui.pager.components.playerActions.ShareActionItem
import com.torsano.ui.pager.components.playerActions.ToggleCaptionsAction
import com.torsano.ui.pager.components.playerActions.createLikeAction
import com.torsano.ui.util.ClickDebouncer
import com.torsano.ui.util.LocalClipFrame
import kotlinx.collections.immutable.toPersistentList

/**
 * Holds everything the overlay needs; invoke must be called from composable content that runs
 * inside the ConstraintLayout owning scope, because it creates references and constraints on that
 * scope.
 */
class ClipActionsContent(
    private val scope: ConstraintLayoutScope,
    private val onRelayout: () -> Unit,
    private val clipFollowViewModel: ClipFollowViewModel,
    private val categoryNavigator: CategoryNavigator,
    private val activeTheme: UiTheme.Theme,
    private val playerState: ClipViewModel,
    private val clipShareViewModel: ClipShareViewModel,
    private val clip: Clip,
    private val clipViewModel: ClipPagerViewModel,
    private val onSubtitleClick: CaptionsToggleListener,
    private val settingsTheme: SettingsTheme,
    private val listener: CategoryChoiceHandler
) {

    @Composable
    fun invoke() {
        scope.run {
            // The hash is captured before reset so that, once this composition has declared its
            // constraints, it can be compared with the new value to decide whether a relayout
            // request is needed.
            val previousHelpersHashCode = helpersHashCode
            // Clears references created by the previous composition so createRefs hands out a
            // fresh pair each time instead of accumulating helpers.
            reset()
            // ctaFollow constrains the actions bar and ctaShare constrains the text column,
            // whatever the names suggest.
            val (ctaFollow, ctaShare) = createRefs()

            // === FOLLOW BUTTON SETUP ===
            val openCategory = remember(categoryNavigator) { { categoryNavigator.navigateToCategory() } }
            // Remembered without keys, so canShowFollowButton is evaluated once while this content
            // stays in composition and later changes are not picked up here.
            val canShowFollow = remember { clipFollowViewModel.canShowFollowButton() }
            val showFollowButton by clipFollowViewModel.showFollowButton.collectAsState(false)
            // True when isFollowable returns a non-null result for the clip; like the line above,
            // it is computed only once.
            val hasCategoryToFollow = remember {
                clipFollowViewModel.followableCategoryUseCase.isFollowable(clipFollowViewModel.clip) != null
            }
            // While a pending pair is present the confirmation dialog is shown; confirming follows
            // the category and dismissing clears it, both with the pending action passed along.
            val pendingCategory = clipFollowViewModel.pendingCategoryState.collectAsState(null).value

            if (pendingCategory != null) {
                val (category, action) = pendingCategory
                FollowCategoryDialog(
                    { clipFollowViewModel.followCategory(category, action) },
                    { clipFollowViewModel.dismissPendingCategory(action) }
                )
            }
            // Starts as null, so the first frame has no follow item until the effect below runs
            // and assigns it.
            var followAction by remember { mutableStateOf<PlayerActionItem?>(null) }

            // Rebuilds the follow action whenever the follow state changes
            LaunchedEffect(canShowFollow, hasCategoryToFollow, showFollowButton) {
                // All three conditions must hold; if, for example, showFollowButton emits false,
                // the item becomes null and drops out of the bar.
                followAction = if (canShowFollow && hasCategoryToFollow && showFollowButton) {
                    PlayerActionItem(clipFollowViewModel, openCategory)
                } else {
                    null
                }
            }

            // === LIKE BUTTON ===
            // CTA Like Button
            val likeAction = createLikeAction(activeTheme, playerState)

            // === SHARE ===
            // Share Button
            val shouldShowShare = activeTheme.player.showShareButton
            // Until the flows emit, share counts as disabled with a count of 0.
            val isShareEnabled by clipShareViewModel.isShareEnabled.collectAsState(false)
            val shareCount by clipShareViewModel.shareCountState.collectAsState(0)

            var shareAction by remember { mutableStateOf<ShareActionItem?>(null) }

            // Rebuilds the share action whenever the share state changes
            LaunchedEffect(shareCount, shouldShowShare, isShareEnabled) {
                // Only the theme flag decides whether the share item exists; isShareEnabled and
                // the count are passed into the item rather than hiding it.
                shareAction = if (shouldShowShare) {
                    ShareActionItem(activeTheme, shareCount, isShareEnabled, clipShareViewModel)
                } else {
                    null
                }
            }
            // The chooser area is offered only when the view model allows it and the clip is not
            // an ad.
            val shouldShowMore = clipViewModel.showMoreEnabled && !clip.isAd

            // === CAPTIONS ===
            val liked = clip.isLiked
            // Reads settings once; null settings count as captions disabled, and ads never show
            // captions.
            val shouldShowCaptions = remember {
                val settings = clipViewModel.component.settingsRepository().settings
                (settings?.enableCaptionsInClips ?: false) && !clipViewModel.clip.isAd
            }

            // The captions toggle is omitted for liked clips, so a liked clip with captions
            // enabled shows no toggle; its state follows captionsVisible on the captions
            // controller.
            val toggleCaptions = if (shouldShowCaptions && liked.not()) {
                val offIcon = StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_closed_caption_off_white)
                val onIcon = StorytellerDrawable.drawableRes(R.drawable.storyteller_ic_closed_caption_on_white)
                PlayerActionsState(
                    onIcon,
                    offIcon,
                    ToggleCaptionsAction(clipViewModel, onSubtitleClick),
                    clipViewModel.captionsController.captionsVisible
                )
            } else null

            // Null entries are dropped in order, so with follow and captions absent the bar gets
            // [like, share]; the list is rebuilt only when one of the four keys changes.
            val actionItems = remember(followAction, likeAction, shareAction, toggleCaptions) {
                PlayerActionsList(listOfNotNull(followAction, likeAction, shareAction, toggleCaptions))
            }
            // Two lines when collapsed; expanding sets Int.MAX_VALUE so the description is never
            // cut.
            var lines by remember { mutableIntStateOf(2) }
            // Updated from onTextLayout, so it reflects whether the last layout at the current
            // line limit hid text.
            var isOverFlowing by remember { mutableStateOf(false) }
            var isExpanded by remember { mutableStateOf(false) }
            var showMore by remember { mutableStateOf(false) }
            val actionCallback = LocalClipFrame.current
            val context = LocalContext.current
            // Set by the touch tracker attached to the "less" label.
            var touched by remember { mutableStateOf(false) }

            // The debouncer's action restores the collapsed state: chooser hidden, not expanded,
            // two lines.
            val clickDebounce = remember {
                ClickDebouncer(
                    {
                        showMore = false
                        isExpanded = false
                        lines = 2
                    },
                    touched
                )
            }

            // Pinned to the parent's bottom-end corner; the text column is constrained against its
            // start edge.
            PlayerActionsBar(
                Modifier.constrainAs(ctaFollow) {
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
                actionItems,
                activeTheme,
                settingsTheme
            )

            // Stretches from the parent's start to the actions bar's start, so the text never runs
            // under the bar.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .constrainAs(ctaShare) {
                        start.linkTo(parent.start)
                        end.linkTo(ctaFollow.start)
                        bottom.linkTo(parent.bottom)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only liked, non-ad clips get the liked title and subtitle.
                val showLikedTitle = !clip.isAd && clip.isLiked

                // CAPTIONS ROW
                if (clip.captions.isNotEmpty()) {
                    // Clicking a caption chip forwards that caption to the view model.
                    CaptionsRow(
                        clip.captions.toPersistentList(),
                        Modifier.padding(bottom = 8.dp),
                        activeTheme
                    ) { clipViewModel.onCaptionClick(it) }
                }

                // TEXT CONTENT
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Title
                    val measurer = rememberTextMeasurer()
                    // The same size is used for measuring the title prefix and for rendering the
                    // text, so the two stay consistent.
                    val fontSize = 16.sp
                    // Picks the text prefix: a liked non-ad clip gets ClipTitle, an ad gets
                    // ClipTitleFallback, and any other clip shows only its description.
                    val appName = when {
                        showLikedTitle -> ClipTitle(context, measurer, fontSize, activeTheme)
                        clip.isAd -> ClipTitleFallback(fontSize, measurer)
                        else -> ""
                    }

                    Text(
                        text = appName + clip.description,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Tapping expands only a collapsed description that actually
                                // overflows; it also sets showMore, which reveals the category
                                // chooser and the "less" label.
                                if (isOverFlowing && !isExpanded) {
                                    isExpanded = true
                                    showMore = true
                                    lines = Int.MAX_VALUE
                                }
                            },
                        maxLines = lines,
                        overflow = TextOverflow.Ellipsis,
                        style = TextStyle(
                            color = Color(activeTheme.colors.white.primary),
                            fontSize = fontSize,
                            fontWeight = FontWeight.Black,
                            fontFamily = getComposeFontFamily(activeTheme.font)
                        ),
                        onTextLayout = { result ->
                            isOverFlowing = result.hasVisualOverflow
                        }
                    )

                    // SUBTITLE
                    if (showLikedTitle || clip.isAd) {
                        // Placed inside the same Box as the text, at the top-start with 2dp
                        // padding, so it is drawn over the start of the title area.
                        Box(
                            modifier = Modifier
                                .padding(top = 2.dp)
                                .align(Alignment.TopStart)
                        ) {
                            // The liked subtitle takes priority; otherwise the clip is an ad and
                            // gets the fallback.
                            if (showLikedTitle) ClipSubtitle(activeTheme)
                            else ClipSubtitleFallback()
                        }
                    }
                }

                // Show More Area
                if (shouldShowMore) {
                    // Moves the first disabled category to the end of the list
                    val shownCategories = clipViewModel.sortedCategories.toMutableList().apply {
                        // Only the first disabled category moves; for example [A, B(off), C,
                        // D(off)] becomes [A, C, D(off), B(off)].
                        firstOrNull { !it.enabled }?.let {
                            remove(it)
                            add(it)
                        }
                    }

                    // Each category is turned into a choice with its title, value and enabled
                    // flag.
                    val categories =
                        shownCategories.map { category ->
                            StringChoice(category.title, category.value, category.enabled)
                        }

                    // showMore is passed as the chooser's visibility, so it opens when the
                    // description expands and closes on either callback.
                    CategoryChoiceRow(
                        activeTheme,
                        categories,
                        showMore,
                        { _, _ ->
                            showMore = false
                            // Dismissing closes the chooser, clears isExpanded and resets the
                            // line count.
                            isExpanded = false
                            lines = 2
                        },
                        { choice, selected ->
                            listener.reassignCategories(choice, selected)
                            // After the listener reassigns categories, the text collapses the same
                            // way as on dismiss.
                            showMore = false
                            isExpanded = false
                            lines = 2
                        }
                    )
                }

                // The "less" label appears only while expanded; tapping it goes through the
                // debouncer, which runs the collapse action.
                if (showMore) {
                    Text(
                        text = stringResource(R.string.storyteller_less),
                        modifier = Modifier
                            .clickable { clickDebounce.click() }
                            .ifTrue(actionCallback != null) {
                                // Touch tracking is attached only when a clip frame is provided;
                                // it reports the touched state back into this composable.
                                clickDebounce.trackTouches(this) { touched = it }
                            },
                        style = TextStyle(
                            color = Color(activeTheme.colors.white.tertiary),
                            fontFamily = getComposeFontFamily(activeTheme.font, StorytellerFontWeight.BLACK),
                        )
                    )
                }
            }

            // Keyed on Unit, so the remembered debouncer is registered once on entering
            // composition and unregistered when leaving it.
            DisposableEffect(Unit) {
                actionCallback?.register(clickDebounce)
                onDispose { actionCallback?.unregister(clickDebounce) }
            }
            // Request a new measurement when the constraint helpers changed
            if (helpersHashCode != previousHelpersHashCode) {
                // A changed helper hash means the constraints differ from the previous pass, so
                // the owner is asked to measure again.
                onRelayout()
            }
        }
    }
}
