/*
 * Swaps a ClipPagerFragment2 into a StorytellerClipsFragmentOld's container with a slide animation
 * that matches the direction. invoke builds and commits the fragment transaction. After the
 * commit, onTransactionCommitted sets the tracker fields and restarts event collection. It also
 * hands over the page-selected callback and turns swipe refresh on or off. The companion keeps at
 * most one event-collecting Job for each host fragment.
 */
package com.torsano.ui.pager

import androidx.lifecycle.lifecycleScope
import com.torsano.R
import com.torsano.domain.entities.OpenedReason
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.WeakHashMap

class ShowClipsPageSuspend(
	private val fragment: StorytellerClipsFragmentOld,
	private val reverse: Boolean,
	private val categoryToPresent: String?,
	private val clipPagerFragment: ClipPagerFragment2,
	private val categoryDisplayName: String?,
	private val onPageSelected: (Int) -> Unit,
	private val pageType: EmbeddedClipsPageType,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val transaction = fragment.childFragmentManager.beginTransaction()
		// Reverse enters from the left and exits to the right, with the pop animations mirrored.
		// Forward uses the opposite pair.
		if (reverse) transaction.setCustomAnimations(
			R.anim.storyteller_enter_from_left,
			R.anim.storyteller_exit_to_right,
			R.anim.storyteller_enter_from_right,
			R.anim.storyteller_exit_to_left
		)
		else transaction.setCustomAnimations(
			R.anim.storyteller_enter_from_right,
			R.anim.storyteller_exit_to_left,
			R.anim.storyteller_enter_from_left,
			R.anim.storyteller_exit_to_right
		)
		transaction.replace(fragment.binding.container.id, clipPagerFragment)
		transaction.runOnCommit {
			onTransactionCommitted(
				reverse,
				fragment,
				categoryToPresent,
				categoryDisplayName,
				clipPagerFragment,
				onPageSelected,
				pageType
			)
		}.let {
			// Reverse commits synchronously and allows state loss, so the runOnCommit block runs
			// before invoke returns. Forward is scheduled, so fragment.category below is set
			// before onTransactionCommitted runs.
			if (reverse) {
				it.commitNowAllowingStateLoss()
			} else {
				it.commit()
			}
		}
		fragment.category = categoryToPresent
	}

	companion object {
		/**
		 * The keys are weak, so the map does not hold a host fragment in memory. Each host maps to
		 * its latest events Job.
		 */
		private val eventJobs = WeakHashMap<StorytellerClipsFragmentOld, Job>()
		fun onTransactionCommitted(
			reverse: Boolean,
			fragment: StorytellerClipsFragmentOld,
			categoryToPresent: String?,
			categoryDisplayName: String?,
			clipPagerFragment: ClipPagerFragment2,
			onPageSelected: (Int) -> Unit,
			pageType: EmbeddedClipsPageType,
		) {
			// The opened reason records direction: CATEGORY_BACK_TAP for reverse, otherwise
			// CATEGORY_LIST_TAP.
			val trigger = when {
				reverse -> OpenedReason.CATEGORY_BACK_TAP
				else -> OpenedReason.CATEGORY_LIST_TAP
			}

			fragment.tracker.pendingReplay = false
			fragment.tracker.openedReason = trigger
			fragment.tracker.currentClipId = categoryToPresent
			fragment.tracker.sourceId = categoryDisplayName

			fragment.clipPagerFragment = clipPagerFragment
			// Cancels the host's previous collector before it starts a new one on the view
			// lifecycle scope, so repeated page switches do not pile up collectors. Each event is
			// a function applied to the pager fragment.
			fragment.clipPagerFragment?.let { current ->
				eventJobs.remove(fragment)?.cancel()
				(current.viewModel.value as ClipPagerViewModel3).events?.onEach {
					// Reads fragment.clipPagerFragment when each event arrives, so the event
					// reaches whichever pager is current at that moment.
					it(fragment.clipPagerFragment!!)
				}?.launchIn(fragment.viewLifecycleOwner.lifecycleScope)?.let { eventJobs[fragment] = it }
			}

			// Any refresh still marked in progress is cleared once the new pager has been
			// committed.
			if (fragment.clipsViewModel.refreshing) {
				fragment.clipsViewModel.refreshing = false
			}
			clipPagerFragment.onPageSelected = onPageSelected

			// Swipe refresh is enabled only when no category is given and pageType equals
			// ForYou(false). For example, categoryToPresent "news" or any other page type disables
			// it.
			val enableSwipeRefresh = categoryToPresent == null && pageType == EmbeddedClipsPageType.ForYou(false)
			if (enableSwipeRefresh)
				fragment.enableSwipeRefresh(pageType, true)
			else
				fragment.disableSwipeRefresh()
		}
	}
}
