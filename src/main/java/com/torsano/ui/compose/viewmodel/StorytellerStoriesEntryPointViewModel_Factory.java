/*
 * Dagger factory for StorytellerStoriesEntryPointViewModel with three dependencies: a list view
 * delegate, a stories data model and a search query. get() resolves the providers and passes the
 * values through newInstance to the constructor in the order delegate, data model, search. The
 * clips factory uses a different order and puts the search query first.
 */
package com.torsano.ui.compose.viewmodel;

import com.torsano.data.StorytellerStoriesDataModel;
import com.torsano.ui.list.StorytellerListViewDelegate;
import com.torsano.ui.search.SearchQuery;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorytellerStoriesEntryPointViewModel_Factory implements Factory<StorytellerStoriesEntryPointViewModel> {
  public final Provider<StorytellerListViewDelegate> listDelegateProvider;

  public final Provider<StorytellerStoriesDataModel> dataModelProvider;

  public final Provider<SearchQuery> searchProvider;

  public StorytellerStoriesEntryPointViewModel_Factory(
      Provider<StorytellerListViewDelegate> listDelegateProvider,
      Provider<StorytellerStoriesDataModel> dataModelProvider,
      Provider<SearchQuery> searchProvider) {
    this.listDelegateProvider = listDelegateProvider;
    this.dataModelProvider = dataModelProvider;
    this.searchProvider = searchProvider;
  }

  /**
   * Each call resolves all three providers again and builds a new view model, and nothing is
   * cached here.
   */
  @Override
  public StorytellerStoriesEntryPointViewModel get() {
    return newInstance(listDelegateProvider.get(), dataModelProvider.get(), searchProvider.get());
  }

  public static StorytellerStoriesEntryPointViewModel_Factory create(
      Provider<StorytellerListViewDelegate> listDelegateProvider,
      Provider<StorytellerStoriesDataModel> dataModelProvider,
      Provider<SearchQuery> searchProvider) {
    return new StorytellerStoriesEntryPointViewModel_Factory(listDelegateProvider, dataModelProvider, searchProvider);
  }

  /**
   * Static path for callers that already hold the three values and have no providers.
   */
  public static StorytellerStoriesEntryPointViewModel newInstance(
      StorytellerListViewDelegate listDelegate, StorytellerStoriesDataModel dataModel,
      SearchQuery search) {
    return new StorytellerStoriesEntryPointViewModel(listDelegate, dataModel, search);
  }
}
