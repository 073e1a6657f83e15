/*
 * Builds the category details screen for one clip and category, with the controls to follow or
 * unfollow. It creates two view models: one keyed by the category and one keyed by the clip id. It
 * collects their state flows into a CategoriesUiState and passes that, with two list data models,
 * to CategoryScreen. Some dependencies come from the scoped component registered for the clip's
 * scope, so that container must exist before this runs. A pending category from the follow view
 * model starts a selection and opens UnfollowDialog, whose two buttons either confirm or clear
 * that selection.
 */
package com.torsano.ui.pager.clips.categorydetails

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel

import com.torsano.cliprefactoring.presentation.clip.followablecategory.DarkThemeColorResolver
import com.torsano.cliprefactoring.presentation.clip.followablecategory.FollowableCategoryLightColors
import com.torsano.data.ClipScope
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.theme.builders.override
import com.torsano.ui.compose.categories.CategoriesUiState
import com.torsano.ui.compose.categories.CategoryScreen
import com.torsano.ui.di.AppComponentImpl
import com.torsano.ui.di.DiLocator
import com.torsano.ui.di.ScopedComponentImpl
import com.torsano.ui.pager.ClipFollowViewModel
import com.torsano.ui.pager.FollowViewModelFactory

@Composable
internal fun CategoryDetailsScreenContainer(
    isVisible: Boolean,
    clip: Clip,
    clipCategory: Category,
    scope: ClipScope,
    autoPlay: Boolean,
    onClickBack: () -> Unit,
) {
    // remember keeps one source instance across recompositions. The factory below is rebuilt on
    // each recomposition, but viewModel only uses it when no model exists yet for the key.
    val categoryDetailsSource =
        remember { (DiLocator.appComponent() as AppComponentImpl).categoryDetailsSourceProvider.get() }
    val categoryDetailsViewModelFactory =
        CategoryDetailsViewModelFactory(categoryDetailsSource, clipCategory)
    // The key is the external id, or the name when the id is null. Two categories with equal names
    // and no external id therefore share one view model.
    val categoryDetailsViewModel = viewModel<CategoryDetailsViewModel>(
        key = clipCategory.externalId ?: clipCategory.name,
        factory = categoryDetailsViewModelFactory,
    )
    val pagerListener = remember { (DiLocator.appComponent() as AppComponentImpl).pagerListenerProvider.get() }

    // The tracker comes from the scoped component registered for scope. The cast assumes
    // existingContainerOf returns a ScopedComponentImpl.
    val factory = FollowViewModelFactory(
        pagerListener,
        scope,
        clip,
        ((DiLocator.appComponent() as AppComponentImpl).componentRegistryProvider.get()
            .existingContainerOf(scope) as ScopedComponentImpl).trackerProvider.get(),
        autoPlay,
    )

    val clipFollowViewModel = viewModel<ClipFollowViewModel>(
        key = clip.id,
        factory = factory,
    )

    val clipDelegate = remember { scope.clipDelegate() }

    // This local copy of the search criteria is seeded once. The LaunchedEffect below copies newer
    // criteria into it.
    val searchQuery = remember { mutableStateOf(categoryDetailsViewModel.searchCriteria) }
    val isSheetVisible by categoryDetailsViewModel.isSheetVisible.collectAsState()
    val isRefreshing by categoryDetailsViewModel.isRefreshing.collectAsState()
    val isLoading by categoryDetailsViewModel.isLoading.collectAsState()
    // These two values read false until their flows first emit.
    val categoryPaging by categoryDetailsViewModel.categoryPaging.collectAsState(false)
    val isEmpty by categoryDetailsViewModel.isEmpty.collectAsState(false)
    val state by clipFollowViewModel.followInProgressState.collectAsState()
    // This is read once, because remember has no keys. Later changes to lazyFlowProvider are not
    // picked up here.
    val settingsTheme = remember { categoryDetailsViewModel.lazyFlowProvider.value }

    val themeHolder = remember {
        ((DiLocator.appComponent() as AppComponentImpl).componentRegistryProvider.get()
            .existingContainerOf(scope) as ScopedComponentImpl).themeHolderProvider.get()
    }

    val context = LocalContext.current
    // The theme is resolved once and is not recomputed while this composable stays in composition.
    val theme = remember { themeHolder.resolve(context) }

    // Screens at least 600dp wide count as tablets
    val isTablet = remember {
        val displayMetrics = context.resources.displayMetrics
        val widthDp = displayMetrics.widthPixels / displayMetrics.density
        widthDp >= 600f
    }

    val overriddenTheme = remember {
        // override receives 4 on tablets and 2 otherwise. The result is fixed for this
        // composable's lifetime.
        themeHolder.defaultTheme().override(if (isTablet) 4 else 2)
    }

    // The effect restarts when either key changes. The second key is the categoryPaging flow
    // object itself, not its collected value.
    LaunchedEffect(
        categoryDetailsViewModel.searchCriteria,
        categoryDetailsViewModel.categoryPaging
    ) {
        searchQuery.value = categoryDetailsViewModel.searchCriteria
    }

    // The pending value is a pair whose first and second parts go to selectCategory. It reads null
    // until the flow emits.
    val pendingCategory by clipFollowViewModel.pendingCategoryState.collectAsState(null)
    var tempSelectedCategory by remember { mutableStateOf<Category?>(null) }
    var tempSelectedSource by remember { mutableStateOf<CategoryDetailsSource?>(null) }

    // The current clipCategoryState value is captured before selectCategory runs.
    // pendingCategoryState is then reset to null, so the effect does not act twice on the same
    // pair.
    LaunchedEffect(pendingCategory) {
        if (pendingCategory != null) {
            tempSelectedCategory = clipFollowViewModel.clipCategoryState.value
            tempSelectedSource = CategoryDetailsSource.CategoryList
            clipFollowViewModel.selectCategory(pendingCategory!!.first, pendingCategory!!.second)

            clipFollowViewModel.pendingCategoryState.value = null
        }
    }

    // The dialog shows only while both temporary values are set. Each button clears both values,
    // which hides the dialog on the next recomposition. Confirm passes the category first, and
    // clear passes the source first.
    if (tempSelectedCategory != null && tempSelectedSource != null) {
        UnfollowDialog(
            {
                clipFollowViewModel.confirmCategorySelection(tempSelectedCategory!!, tempSelectedSource!!)
                tempSelectedCategory = null
                tempSelectedSource = null
            },
            {
                clipFollowViewModel.clearCategorySelection(tempSelectedSource!!, tempSelectedCategory!!)
                tempSelectedSource = null
                tempSelectedCategory = null
            },
        )
    }

    val modifier = Modifier.background(
        Color(
            if (theme.isDark()) {
                FollowableCategoryLightColors.resolveColor(theme)
            } else {
                DarkThemeColorResolver.resolveColor(theme)
            }
        )
    )

    // This state is rebuilt on every recomposition from the collected values and the local search
    // query.
    val categoriesUiState = CategoriesUiState(
        isSheetVisible = isSheetVisible,
        isRefreshing = isRefreshing,
        isLoading = isLoading,
        categoryPaging = categoryPaging,
        isEmpty = isEmpty,
        categoryUiTheme = theme,
        settingsTheme = settingsTheme,
        searchQuery = searchQuery.value,
    )

    // Both data models are built once, with overriddenTheme and the theme holder's uiStyle. Their
    // arguments are not updated afterwards.
    val clipsDataModel = remember {
        StorytellerClipsDataModel(
            "",
            overriddenTheme,
            themeHolder.uiStyle,
            20,
            StorytellerListViewCellType.SQUARE,
        )
    }

    val storiesDataModel = remember {
        StorytellerStoriesDataModel(
            emptyList(),
            overriddenTheme,
            themeHolder.uiStyle,
            20,
            StorytellerListViewCellType.SQUARE,
        )
    }

    // The fourth argument is true when the follow resolver returns a non-null result for the view
    // model's clip.
    CategoryScreen(
        categoriesUiState,
        storiesDataModel,
        clipsDataModel,
        clipFollowViewModel.clipFollowableResolver.resolve(clipFollowViewModel.clip) != null,
        state,
        clipCategory,
        modifier,
        {
            // While visible, the back action toggles the clip delegate. Otherwise it calls
            // onClickBack.
            if (isVisible) clipDelegate.toggle() else onClickBack()
        },
        { clipFollowViewModel.toggleFollow() },
    )
}
