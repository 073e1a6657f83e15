/*
 * Suspend block that emits the given category string into the StoryPagerViewModel's categoryEvents
 * when it is run in a coroutine scope.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.CoroutineScope

class EmitCategorySuspend(
  private val pagerViewModel: StoryPagerViewModel,
  private val category: String,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = pagerViewModel.categoryEvents.emit(category)
}
