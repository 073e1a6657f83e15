/*
 * ClipsComponent subclass that builds StorytellerClipsEntryPointViewModel directly instead of
 * through a factory. It keeps the search context, clips data model and list delegate given at
 * construction. When createViewModel runs, it combines them with dependencies taken from
 * AppComponent.
 */
package com.torsano.ui.di;

import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedCacheUpdateByViewedUseCase;
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedUpdateUseCase;
import com.torsano.cliprefactoring.domain.usecase.clip.ClipRepositoryUseCase;
import com.torsano.data.StorytellerClipsDataModel;
import com.torsano.ui.compose.viewmodel.StorytellerClipsEntryPointViewModel;
import com.torsano.ui.di.compose.clips.ClipsComponent;
import com.torsano.ui.list.StorytellerListViewDelegate;
import com.torsano.ui.search.SearchQuery;

public final class ClipsEntryPointComponent extends ClipsComponent {

    public final AppComponent component;

    public final StorytellerClipsDataModel dataModel;

    public final StorytellerListViewDelegate listDelegate;

    public final SearchQuery searchContext;

    public ClipsEntryPointComponent(AppComponent component, SearchQuery searchContext, StorytellerClipsDataModel dataModel, StorytellerListViewDelegate listDelegate) {
        super(component);
        this.component = component;
        this.searchContext = searchContext;
        this.listDelegate = listDelegate;
        this.dataModel = dataModel;
    }

    /**
     * Each call creates a new view model and three new use cases, each wrapping the result of its
     * own clipRepository() call. The argument order matches the constructor that
     * StorytellerClipsEntryPointViewModel_Factory uses.
     */
    @Override
    public StorytellerClipsEntryPointViewModel createViewModel() {
        return new StorytellerClipsEntryPointViewModel(searchContext, listDelegate, dataModel, AppComponent.settingsThemeGetUseCase(component), new ClipFeedUpdateUseCase(component.clipRepository()), new ClipRepositoryUseCase(component.clipRepository()), new ClipFeedCacheUpdateByViewedUseCase(component.clipRepository()));
    }

}
