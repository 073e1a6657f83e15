/*
 * Creates ClipFollowableCategoryViewModel for ViewModelProvider. It takes the category and theme
 * from a category subcomponent, and builds the theme holder, the settings-theme getter and three
 * clip use cases from the parent component's clip repository and theme.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFollowCategoryUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFollowStatusUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.ClipUnfollowCategoryUseCase
import com.torsano.data.ads.StorytellerDelegateProvider
import com.torsano.ui.ThemeHolder
import com.torsano.ui.di.CategoryComponent
import com.torsano.ui.di.UseCaseProviders
import com.torsano.ui.di.compose.clips.CategorySubcomponent

internal class ClipFollowableCategoryViewModelFactory(
    private val component: CategorySubcomponent,
) : ViewModelProvider.Factory {
    /**
     * modelClass is never consulted: this factory returns this view model for any request, cast
     * unchecked to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The subcomponent must also be a CategoryComponent, or this cast throws
        // ClassCastException.
        val categoryComponent: CategoryComponent = component as CategoryComponent
        val storellerComponent = categoryComponent.component
        // The delegate provider fetched from the component is cast to StorytellerDelegateProvider,
        // which throws if the provider is of any other type.
        return ClipFollowableCategoryViewModel(
            category = categoryComponent.category,
            theme = categoryComponent.theme,
            themeHolder = ThemeHolder(storellerComponent.theme),
            settingsThemeGetUseCase = UseCaseProviders.settingsThemeGetUseCase(storellerComponent),
            clipFollowableCategoryGetStatusUseCase = ClipFollowStatusUseCase(storellerComponent.clipRepository),
            clipFollowableCategoryFollowUseCase = ClipFollowCategoryUseCase(storellerComponent.clipRepository),
            clipFollowableCategoryUnfollowUseCase = ClipUnfollowCategoryUseCase(storellerComponent.clipRepository),
            storytellerDelegateProvider = storellerComponent.storytellerDelegateProviderProvider.get() as StorytellerDelegateProvider
        ) as T
    }
}
