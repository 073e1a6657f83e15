/*
 * Collects the page state of the ClipPagerFragment2 view model. The state is mapped, consecutive
 * duplicates are dropped, and each new value goes to LatestPageStateAction for this story state.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class CollectLatestPageSuspend(
	private val clipPagerFragment: ClipPagerFragment2,
	private val storyState: FeedState
) : suspend (CoroutineScope) -> Unit {
	override suspend
	fun invoke(scope: CoroutineScope) {
		val pageState = ClipPagerFragment2.viewModelOf(clipPagerFragment).pageState
		// collectLatest cancels the action still running for an earlier value when a new distinct
		// one arrives, so only the newest page state is handled to the end.
		MappedPageStateFlow(pageState).distinctUntilChanged()
			.collectLatest(LatestPageStateAction(clipPagerFragment, storyState, null))
	}
}
