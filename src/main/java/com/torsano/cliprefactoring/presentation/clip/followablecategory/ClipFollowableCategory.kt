/*
 * Builds the followable-category screen the clip player opens for a category: its title, a follow
 * button that flips between follow and following, a grid of its clips, a back button and modal
 * dialogs. ClipFollowableCategoryScreen gets a view model keyed by the category, copies the user's
 * follow status into that model's state, collects the state and wires clicks to action objects
 * built around the same view model. ClipFollowableCategory only draws from the state it is handed.
 * Each dialog stays up while its flag in the state is set, so closing one means clearing that
 * flag.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.torsano.R
import com.torsano.cliprefactoring.domain.model.followcategory.FollowCategoryStatusModel
import com.torsano.cliprefactoring.presentation.model.FollowableCategoriesLimitsHolder
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.search.getComposeFontFamily
import com.torsano.ui.di.CategoryComponent
import com.torsano.ui.di.DiLocator

/** The colour that reads on the theme's background, and that background. */
private fun UiTheme.Theme.textColor() = Color(if (isDark()) DarkThemeColorResolver.resolveColor(this) else FollowableCategoryLightColors.resolveColor(this))
/**
 * The background takes the opposite colour from textColor: on a dark theme text uses the theme's
 * white and the background its black, and on a light theme the reverse, so text and background
 * always contrast.
 */
private fun UiTheme.Theme.backgroundColor() = Color(if (isDark()) FollowableCategoryLightColors.resolveColor(this) else DarkThemeColorResolver.resolveColor(this))

/**
 * The clips player's followable-category screen (its route's content): the category's title, its follow
 * button and its clips, the back button over them, and the dialogs that unfollowing and the limit of
 * followed categories open. followStatus is the user's, as the feed had it (whether more may be followed).
 */
@Composable
internal fun ClipFollowableCategoryScreen(
    category: Category,
    followStatus: FollowCategoryStatusModel,
    theme: UiTheme.Theme?,
    onBack: () -> Unit,
) {
    // The key holds one view model per category id. Opening category "a" and then "b" gives two
    // separate models, while reopening "a" returns its existing one.
    val viewModel: ClipFollowableCategoryViewModel = viewModel(
        key = "followable-category-${category.id}",
        factory = ClipFollowableCategoryViewModelFactory(CategoryComponent(DiLocator.component(), category, theme)),
    )
    // Keyed on followStatus, this runs on first composition and again whenever a different status
    // arrives. It copies the current state and replaces only the limits holder, so flags already
    // set in the state are kept.
    LaunchedEffect(followStatus) {
        // the user's status holds for every type of category
        val limits = FollowableCategoriesLimitsHolder(mapOf("default" to followStatus), null)
        viewModel.mutableState.value = viewModel.mutableState.value.copy(followableCategoriesLimitsHolder = limits)
    }
    // Every new state value recomposes the screen, which is how follow changes and dialog flags
    // show up.
    val state by viewModel.state.collectAsState()
    Box(modifier = Modifier.fillMaxSize()) {
        // Width picks the column count: 600dp or wider gives 4 columns, so a 411dp-wide phone gets
        // 2. The follow click builds a FollowCategoryAction with an empty callback and invokes it
        // at once.
        ClipFollowableCategory(
            state = state,
            variant = if (LocalConfiguration.current.screenWidthDp >= 600) 4 else 2,
            fontFamily = getComposeFontFamily(state.theme.font),
            onFollowClick = { FollowCategoryAction(viewModel) {}() },
            // unfollowing asks first
            onUnfollowClick = { ToggleConfirmationDialogAction(viewModel)() },
        )
        // Children of a Box draw in order. Placing the back button after the content puts it on
        // top, at the Box's default top-start corner.
        CategoryButton(onClick = onBack)
        // The dialogs come last, so they cover both the content and the back button. If both flags
        // were set, the limit dialog would draw over the unfollow one.
        if (state.followableConfirmationDialogIsShowed) {
            // The question falls back to the category's name when it has no display title. "Yes"
            // unfollows, and "no" runs the same toggle that opened the dialog.
            CategoryDialog(
                state.theme,
                stringResource(R.string.storyteller_clips_unfollow_question, state.category.displayTitle ?: state.category.name),
                stringResource(R.string.storyteller_clips_unfollow_yes) to UnfollowCategoryAction(viewModel) {},
                stringResource(R.string.storyteller_clips_unfollow_no) to ToggleConfirmationDialogAction(viewModel),
            )
        }
        // The limit notice has a single button, which runs the dismiss action.
        if (state.limitDialogIsShowing) {
            CategoryDialog(
                state.theme,
                stringResource(R.string.storyteller_clips_follow_limit),
                stringResource(R.string.storyteller_clips_follow_limit_ok) to DismissLimitDialogAction(viewModel) {},
            )
        }
    }
}

/**
 * The category's title, its follow button (filled to follow, outlined once followed) and its clips in
 * variant columns.
 */
@Composable
internal fun ClipFollowableCategory(
    state: ClipFollowableCategoryState,
    variant: Int,
    fontFamily: FontFamily,
    onFollowClick: (Any?) -> Unit,
    onUnfollowClick: (Any?) -> Unit,
) {
    val theme = state.theme
    val buttonColor = Color(theme.buttons.backgroundColor)
    // A top padding of 56dp keeps the title below the back button, which takes 8dp of padding plus
    // 40dp, that is 48dp from the top.
    Column(
        modifier = Modifier.fillMaxSize().background(theme.backgroundColor()).padding(start = 16.dp, top = 56.dp, end = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = state.category.displayTitle ?: state.category.name,
            color = theme.textColor(),
            fontFamily = fontFamily,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
        )
        // A click passes the category to one callback, chosen by the current follow state. The
        // background is filled only when unfollowed, while the border is always drawn, so a
        // followed category shows an outlined button.
        TextButton(
            onClick = { if (state.isFollowed) onUnfollowClick(state.category) else onFollowClick(state.category) },
            modifier = Modifier
                .background(if (state.isFollowed) Color.Transparent else buttonColor, RoundedCornerShape(theme.buttons.cornerRadius.dp))
                .border(1.dp, buttonColor, RoundedCornerShape(theme.buttons.cornerRadius.dp)),
        ) {
            // When followed the button is transparent, so its label takes the theme's text colour.
            // Otherwise it takes the buttons' text colour, which reads on the filled background.
            Text(
                text = stringResource(if (state.isFollowed) R.string.storyteller_clips_following else R.string.storyteller_clips_follow),
                color = if (state.isFollowed) theme.textColor() else Color(theme.buttons.textColor),
                fontFamily = fontFamily,
            )
        }
        // The column count is exactly variant, so every row holds that many 9:16 playcards.
        LazyVerticalGrid(
            columns = GridCells.Fixed(variant),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Keying by clip id keeps each cell tied to its clip when the list changes. Compose
            // lazy grids need unique keys, so two clips with the same id would fail here.
            items(state.clipsState.clips, key = { it.id }) { clip ->
                Box(modifier = Modifier.aspectRatio(9f / 16f).background(Color.DarkGray, RoundedCornerShape(theme.primitives.cornerRadius.dp))) {
                    // The image fills the card, and the title is drawn after it so it sits over
                    // the image's bottom-start corner.
                    AsyncImage(model = clip.playcardUrl, contentDescription = null, modifier = Modifier.fillMaxSize())
                    Text(
                        text = clip.title,
                        color = Color.White,
                        fontFamily = fontFamily,
                        modifier = Modifier.align(Alignment.BottomStart).padding(8.dp),
                    )
                }
            }
        }
    }
}

/** The screen's back button, at its top start. */
@Composable
internal fun CategoryButton(onClick: () -> Unit) {
    // Padding comes before size and clickable, so the tappable area is the 40dp square only, inset
    // 8dp from the corner.
    Box(modifier = Modifier.padding(8.dp).size(40.dp).clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        Icon(
            painter = painterResource(R.drawable.storyteller_ic_new_chevron_left),
            contentDescription = stringResource(R.string.storyteller_accessibility_backBtn),
            tint = Color.Gray,
        )
    }
}

/** A question or notice over the screen, with its buttons (each a text and what it does). */
@Composable
private fun CategoryDialog(theme: UiTheme.Theme, text: String, vararg buttons: Pair<String, () -> Unit>) {
    // the screen under it takes no taps meanwhile
    Box(modifier = Modifier.fillMaxSize().background(Color(0x99000000)).pointerInput(Unit) { detectTapGestures() }, contentAlignment = Alignment.Center) {
        // The first padding sets a 32dp margin around the card, and the one after the background
        // gives 16dp of inner spacing.
        Column(
            modifier = Modifier.fillMaxWidth().padding(32.dp).background(theme.backgroundColor(), RoundedCornerShape(12.dp)).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(text = text, color = theme.textColor())
            Row(modifier = Modifier.align(Alignment.End)) {
                // Each pair is split into a label and an action. The buttons keep the order they
                // were passed in and sit at the row's end.
                buttons.forEach { (label, action) ->
                    TextButton(onClick = action) { Text(text = label, color = Color(theme.colors.primary)) }
                }
            }
        }
    }
}
