/*
 * Hosts one clip in a horizontal pager. Page 0 embeds a nested ClipPagerFragment through Compose.
 * A second page, shown when the clip's resolved category has an action, holds a custom
 * followable-category screen supplied by the storyteller delegate. Arguments read lazily from this
 * fragment's bundle are forwarded unchanged to the nested fragment. Dependencies are injected in
 * onCreate and the Compose content is built in onCreateView. FixPlaybackStuckEffect records the
 * clip and pager state on pause, so that on resume it can restart playback if this clip is still
 * the parent's current one.
 */
package com.torsano.ui.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.fragment.compose.AndroidFragment
import androidx.fragment.compose.rememberFragmentState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.torsano.R
import com.torsano.data.ScopeId
import com.torsano.databinding.StorytellerFragmentClipInnerPagerBinding
import com.torsano.domain.clips.entities.ClipEntity
import com.torsano.domain.entities.Category
import com.torsano.ui.common.BaseFragment
import com.torsano.ui.compose.embedded.FollowableCategoryCustomScreen
import com.torsano.ui.customviews.StorytellerPlayer
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator
import com.torsano.ui.list.StorytellerDelegate
import com.torsano.ui.pager.delegates.ClipDelegate
import kotlinx.coroutines.launch

internal class ClipInnerPagerFragment : BaseFragment(R.layout.storyteller_fragment_clip_inner_pager) {

	private val scopeId: ScopeId by lazy { requireArguments().getSerializable("ARG_SCOPE_ID") as ScopeId }
	private val clipId: String by lazy { requireArguments().getString("ARG_CLIP_ID")!! }
	private val isEmbedded: Boolean by lazy { requireArguments().getBoolean("ARG_CLIP_IS_EMBEDDED") }
	private val disableNestedFollowable: Boolean by lazy {
		requireArguments().getBoolean("ARG_DISABLE_NESTED_FOLLOWABLE_CATEGORIES")
	}
	private val isBackEnabled: Boolean by lazy { requireArguments().getBoolean("ARG_CLIP_IS_BACK_ENABLED") }

	/**
	 * Set only between onCreateView and onDestroyView; reading binding outside that window throws.
	 */
	private var _binding: StorytellerFragmentClipInnerPagerBinding? = null
	private val binding get() = _binding!!

	/**
	 * Pause snapshot read on resume, and cleared whenever the pager settles on a page.
	 */
	private var pausedClipId: String? = null
	private var pausedPagerState: PagerState? = null

	internal lateinit var customViews: StorytellerPlayer

	internal lateinit var delegateFactory: PagerCallback

	private val storytellerDelegate: StorytellerDelegate? by lazy {
		(DiLocator.locateComponent() as AppComponent).storytellerDelegate
	}
	/**
	 * Built on first use from delegateFactory, so it must not be read before onCreate injects that
	 * factory.
	 */
	private val pagerDelegate: ClipDelegate by lazy { delegateFactory.create(this) }

	/**
	 * Scoped to the parent fragment, so sibling fragments share this view model;
	 * requireParentFragment throws if there is no parent.
	 */
	private val viewModel: ClipsPagerViewModel by viewModels(
		ownerProducer = { requireParentFragment() },
		factoryProducer = { ClipsPagerViewModel.Factory(scopeId) }
	)

	@Composable
	private fun ClipCustomFollowableCategoriesScreen(
		category: Category,
		modifier: Modifier,
		onBack: () -> Unit
	) {
		// Nothing is drawn when no delegate is available or it returns no custom screen.
		val customContent = storytellerDelegate?.customScreenForCategory()

		if (customContent != null) {
			val onBackClicked: () -> Unit = remember(onBack) { { onBack() } }
			customContent(FollowableCategoryCustomScreen(modifier, category, onBackClicked))
		}
	}

	internal fun isCurrentClip(): Boolean {
		// Any other parent type, or a parent with no current clip, yields a null id, so the result
		// is false.
		val parent = parentFragment as? ClipPagerFragment2
		val currentClipId = parent?.let { it.clipsViewModel.currentClip.value?.id }
		return clipId == currentClipId
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		(DiLocator.locateComponent() as AppComponent).run {
			loggingService = loggingServiceProvider.get()
			customViews = storytellerPlayerProvider.get()
			delegateFactory = pagerCallbackProvider.get()
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = StorytellerFragmentClipInnerPagerBinding.inflate(inflater, container, false)

		val clip = viewModel.clipsRepository.getClip(clipId, false)
		val category = viewModel.categoryResolver.categoryFor(clip)
		val action = category?.action

		binding.storytellerClipInnerPagerFragmentContentView.apply {
			// Disposes the composition along with the fragment's view lifecycle, not on window
			// detach.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
			setContent {
				// Example: a category with an action gives 2 pages, while a null clip, category or
				// action gives 1; so page 1 exists only when category is non-null.
				val pagerState = rememberPagerState(pageCount = { if (action == null) 1 else 2 })
				val coroutineScope = rememberCoroutineScope()
				// Animates back to the clip page; both pages use it as their back action.
				val showClip: () -> Unit = { coroutineScope.launch { pagerState.animateScrollToPage(0) } }

				if (clip != null) {
					FixPlaybackStuckEffect(clip, pagerState)
				}

				HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
					if (page == 0) {
						ClipFragmentScreen(
							modifier = Modifier.fillMaxSize(),
							onBack = showClip,
							onFragmentUpdate = { _, _ -> }
						)
					} else if (category != null) {
						ClipCustomFollowableCategoriesScreen(
							category = category,
							modifier = Modifier.fillMaxSize(),
							onBack = showClip
						)
					}
				}
			}
		}

		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	@Composable
	private fun ClipFragmentScreen(
		modifier: Modifier,
		onBack: () -> Unit,
		onFragmentUpdate: (ClipPagerFragment, () -> Unit) -> Unit
	) {
		// Uses the same keys and values as this fragment's own arguments, so the nested fragment
		// sees the same clip and flags.
		val arguments = bundleOf(
			"ARG_SCOPE_ID" to scopeId,
			"ARG_CLIP_ID" to clipId,
			"ARG_CLIP_IS_EMBEDDED" to isEmbedded,
			"ARG_CLIP_IS_BACK_ENABLED" to isBackEnabled,
			"ARG_DISABLE_NESTED_FOLLOWABLE_CATEGORIES" to disableNestedFollowable
		)
		val onUpdate: (ClipPagerFragment) -> Unit = remember(onFragmentUpdate, onBack) {
			{ fragment -> onFragmentUpdate(fragment, onBack) }
		}

		AndroidFragment<ClipPagerFragment>(
			modifier = modifier,
			fragmentState = rememberFragmentState(),
			arguments = arguments,
			onUpdate = onUpdate
		)
	}

	@Composable
	private fun FixPlaybackStuckEffect(clip: ClipEntity, state: PagerState) {
		// Records which clip and which pager state instance were showing at pause.
		LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
			pausedClipId = clip.id
			pausedPagerState = state
		}
		LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
			// Playback resumes only if the same pager instance paused, no settle has cleared the
			// id since, and the parent still shows this clip. For example, swiping to the category
			// page and back before resume clears the id and skips playback.
			if (pausedPagerState === state && pausedClipId == clipId && isCurrentClip()) {
				pagerDelegate.resumePlayback()
			}
		}
		// snapshotFlow also emits the current page as soon as collection starts, so the id is
		// cleared once on launch as well.
		LaunchedEffect(state) {
			// A settled page change makes the recorded pause obsolete
			snapshotFlow { state.settledPage }.collect { pausedClipId = null }
		}
	}

	companion object {
		private val EMPTY_PAGE_KEY = -1 to Any()
	}
}
