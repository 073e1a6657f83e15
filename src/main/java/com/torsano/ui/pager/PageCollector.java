/*
 * A collector that casts each emitted item to Page and sets it as the active page on the
 * StoriesDataModel held by the fragment's repository. It then returns Unit without suspending. An
 * item that is not a Page throws ClassCastException, which ends collection.
 */
package com.torsano.ui.pager;

import com.torsano.data.StoriesDataModel;
import com.torsano.domain.entities.pages.Page;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PageCollector implements FlowCollector {
  public final StoryFragment viewModel;
  
  public PageCollector(StoryFragment viewModel) {
    this.viewModel = viewModel;
  }
  
  @Override
  public final Object emit(Object item, Continuation continuation) {
    Page page = (Page) item;
    ((StoriesDataModel) this.viewModel.repository.getValue()).changeActivePage(page);
    return Unit.INSTANCE;
  }
}
