/*
 * Drives one page of a clip pager. It builds the page view from one of two layouts, styles its
 * buttons from the theme, and wires view-model flows to view visibility, player events, toasts and
 * sharing. Services come from the global DI component at construction. Most per-clip values are
 * lazy and resolved from clipPagerViewModel and clipViewModel on first use. Click listeners are
 * set in onResume and cleared in onPause, and onDestroyView cancels the tracked flow jobs and
 * releases the player view before it drops the binding.
 */
package com.torsano.ui.pager

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.torsano.R
import com.torsano.databinding.ClipLayoutBinding
import com.torsano.databinding.FragmentBinding
import com.torsano.ui.common.BaseFragment
import com.torsano.ui.common.ColorUtils
import com.torsano.ui.common.ImageLoadListener
import com.torsano.ui.common.LoadingManager
import com.torsano.ui.common.applyFont
import com.torsano.ui.common.launchWhileStarted
import com.torsano.ui.common.setTextCase
import com.torsano.ui.customviews.StorytellerPlayer
import com.torsano.ui.customviews.applyCornerRadius
import com.torsano.ui.debugtools.DebugTools
import com.torsano.ui.di.DiHolder
import com.torsano.ui.di.StorytellerComponent
import com.torsano.ui.list.clips.StorytellerClipsControllerManager
import com.torsano.ui.util.ViewWrapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ClipPagerFragment :
        BaseFragment(R.layout.storyteller_fragment_clip),
        View.OnTouchListener {

    /**
     * Backing field for the view binding; it is non-null only from onCreateView until the last
     * step of onDestroyView.
     */
    var _binding: FragmentBinding? = null

    /**
     * Throws if read outside that window, for example from a collector that keeps running after
     * the view is gone.
     */
    private val binding get() = _binding!!

    /**
     * Set in onAttach; stays null when neither an ancestor fragment nor the activity implements
     * ClipPagerHost.
     */
    var host: ClipPagerHost? = null

    /**
     * Invoked whenever clipPagerViewModel.shouldRestartTimer emits true while the view is started.
     */
    var pagerCallback: (() -> Unit)? = null

    private lateinit var loadingManager: LoadingManager
    val clipsControllerManager: StorytellerClipsControllerManager
    val shareController: ShareController
    val clipCoordinator: ClipCoordinator
    val playbackTracker: PlaybackTracker
    val clipStateManager: ClipStateManager
    private val debugTools: DebugTools
    lateinit var storytellerPlayer: StorytellerPlayer

    /**
     * Runs at construction, before onAttach, so every service is taken from the global component
     * rather than from the fragment's context; loggingService is assigned here but declared
     * outside this class.
     */
    init {
        val component = DiHolder.component() as StorytellerComponent
        loggingService = component.loggingServiceProvider.get()
        loadingManager = component.loadingManagerProvider.get()
        clipsControllerManager = component.clipsControllerManagerProvider.get()
        shareController = component.shareControllerProvider.get()
        clipCoordinator = component.clipCoordinatorProvider.get()
        playbackTracker = component.playbackTrackerProvider.get()
        clipStateManager = component.clipStateManagerProvider.get()
        debugTools = component.debugToolsProvider.get()
        storytellerPlayer = component.storytellerPlayerProvider.get()
    }

    private val collectionHolder by lazy { clipPagerViewModel.collectionHolder }

    /**
     * Position of this page as reported by the pager view model; isFirstClip is true only when it
     * is 0.
     */
    private val clipIndex by lazy { clipPagerViewModel.indexOf(this) }

    private val isUsingNewLayout by lazy { clipsControllerManager.isNewLayoutEnabled }

    private val isFirstClip by lazy { clipIndex == 0 }

    private val clip by lazy { clipViewModel.clip }

    private val clipsConfig by lazy { clipsControllerManager.config }

    private val isLiveClip by lazy { clip.isLive }

    /**
     * Looked up per collection, so pages of different collections can get different controllers.
     */
    private val playbackController by lazy { clipsControllerManager.controllerFor(collectionHolder.collection) }

    private val shareHandler by lazy { shareController.handlerFor(clip) }

    private val themeProvider by lazy { clipPagerViewModel.themeProvider }

    private val debugOverlay by lazy { debugTools.overlayFor(clip) }

    val clipPagerViewModel: ClipPagerViewModel by ClipPagerViewModelDelegate()

    private val videoAdDelayer by lazy { clipPagerViewModel.autoPlayDelegate }

    private val touchRect by lazy { Rect() }

    /**
     * Owned by the parent fragment, so all sibling pages share one PagerViewModel and observe the
     * same selectedClip.
     */
    private val pagerViewModel: PagerViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Uses this fragment as its owner, so each page gets its own ClipViewModel, built by the
     * pager's factory.
     */
    private val clipViewModel: ClipViewModel by viewModels(
        factoryProducer = { clipPagerViewModel.clipViewModelFactory }
    )

    /**
     * This view model and the overlay and share view models below are owned by the parent fragment
     * and therefore shared by all pages.
     */
    private val playbackViewModel: PlaybackViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { clipPagerViewModel.viewModelFactory }
    )

    private val clipOverlayViewModel: ClipOverlayViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { clipPagerViewModel.viewModelFactory }
    )

    private val clipShareViewModel: ClipShareViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { clipPagerViewModel.viewModelFactory }
    )

    // Holds a map of jobs that collect-on-lifecycle, so we can cancel each of them in onDestroyView
    val jobsByKey = mutableMapOf<String, Job>()

    private val actionCallback by lazy { clipsControllerManager.actionCallback }

    private val gestureDetector by lazy { clipPagerViewModel.gestureHandler }

    /**
     * Walks from this fragment up through its parents, nearest first, and returns the first
     * StorytellerClipsFragmentOld; null when none is in the chain.
     */
    fun findClipsFragment(): StorytellerClipsFragmentOld? =
            generateSequence(this as Fragment) { it.parentFragment }
                    .filterIsInstance<StorytellerClipsFragmentOld>()
                    .firstOrNull()

    /**
     * Runs only for non-ad clips with auto-play enabled. actionDestroyed is true when the category
     * or its action is null. With the new layout inside a switcher, such a clip is reported as
     * hidden. Otherwise an action is handled if present; if there is a category without an action,
     * that category is opened, and if there is no category nothing happens.
     */
    fun startAutoPlay() {
        if (!clip.isAd && playbackViewModel.isAutoPlayEnabled()) {
            val category = clipViewModel.categoryResolver.getCategory(clipViewModel.clip)
            val actionDestroyed = category?.action == null
            val insideSwitcher = findClipsFragment()?.isInsideSwitcher == true
            if (isUsingNewLayout && insideSwitcher && actionDestroyed) {
                // A fresh Any() makes each emitted pair unequal to the last, so the state flow
                // emits again even for the same clip.
                videoAdDelayer.clipHiddenEvents.update { clip to Any() }
            } else {
                val collection = collectionHolder.collection
                val action = clipViewModel.categoryResolver.getCategory(clipViewModel.clip)?.action
                if (action == null) {
                    val nextCategory = clipViewModel.categoryResolver.getCategory(clipViewModel.clip)
                    if (nextCategory != null) {
                        clipViewModel.clipsSession.setCollection(collection)
                        // Launched in the view model's scope, so opening the category is not tied
                        // to this page's view lifecycle.
                        clipViewModel.viewModelScope.launch { clipViewModel.openCategory(nextCategory) }
                    }
                } else {
                    // The completion callback reports the collection read before the action
                    // started.
                    clipViewModel.handleAction(action) { clipViewModel.onActionHandled(collection) }
                }
            }
        }
    }

    /**
     * Does nothing for clips with skipPlaycard. Otherwise it loads title_image_url into the
     * playcard image and tells clipViewModel when loading finishes. It reads the binding, so it
     * must only be called while the view exists.
     */
    fun loadPlaycardImage() {
        if (clip.skipPlaycard) return
        val customizeRequest = ImageLoadListener { clipViewModel.onPlaycardLoaded() }
        val imageRef = binding.videoPage.storytellerVideoPagePlaycardImage
        loadingManager.safeSetDrawableRes(
                imageRef,
                clip.title_image_url,
                customizeRequest
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attempt to find the interface closest to this fragment in the hierarchy
        host = generateSequence<Fragment>(this) { it.parentFragment }
                .filterIsInstance<ClipPagerHost>().firstOrNull()
                ?: activity as? ClipPagerHost
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // For the new layout, ClipLayoutBinding inflates its own layout and FragmentBinding is
        // bound onto its root, so both layouts must contain the views FragmentBinding refers to.
        _binding = if (isUsingNewLayout) {
            val clipsCloneBinding = ClipLayoutBinding.inflate(inflater, container, false)
            FragmentBinding.bind(clipsCloneBinding.root)
        } else {
            FragmentBinding.bind(inflater.inflate(R.layout.storyteller_fragment_clip, container, false))
        }

        binding.composeView.apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // The ad-state overlay reads clipViewModel; its visibility is driven later by
            // showLiveNotAvailableFlow.
            setContent {
                ClipAdStateOverlay(clipViewModel)
            }
        }

        val aspectLayout = binding.videoPage.aspectLayout
        // The new layout gets scale mode 2 and shift condition 2; the old layout sets scale mode 0
        // and leaves the shift condition untouched.
        if (isUsingNewLayout) {
            aspectLayout.setScaleMode(2)
            aspectLayout.setShiftCondition(2)
        } else {
            aspectLayout.setScaleMode(0)
        }

        // Lets clipViewModel follow the fragment lifecycle; onDestroyView removes it again because
        // the fragment can outlive its view.
        lifecycle.addObserver(clipViewModel)

        val cornerRadius = theme.buttons.cornerRadius
        val context = requireContext()
        // Converts the theme radius from dp to pixels; for example, 8 dp on a screen with density
        // 2.0 gives 16 px.
        val cornerRadiusPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                cornerRadius.toFloat(),
                context.resources.displayMetrics
        )
        binding.storytellerClipFragmentActionBtn.apply {
            setTextCase(theme.buttons.textCase)
            applyFont(theme.font)
            applyCornerRadius(cornerRadiusPx)
            setTextColor(theme.buttons.textColor)
            setBackgroundColor(theme.buttons.backgroundColor)
        }

        binding.storytellerClipFragmentRefreshBtn.apply {
            ColorUtils.setStateListColor(this, theme.player.icons.refresh)
        }

        binding.videoPage.storytellerContentProgressBar.apply {
            ColorUtils.setIndeterminateColors(this, theme.colors.primary)
        }

        // Register the page root for ad clips so analytics can track it
        val root = binding.root
        val analyticsTracker = clipViewModel.analyticsTracker
        val viewModelClip = clipViewModel.clip
        // An ad without adId is stored under the same fallback key that onDestroyView removes, so
        // registration and removal stay paired.
        if (viewModelClip.isAd) {
            analyticsTracker.adViews[viewModelClip.adId ?: ""] = root
        }

        // Collects only while STARTED through repeatOnLifecycle. The job is stored under
        // "uiMessages" so that onDestroyView cancels it.
        if (isUsingNewLayout) {
            replaceJob(
                    lifecycleScope.launch {
                        repeatOnLifecycle(Lifecycle.State.STARTED) {
                            clipViewModel.uiMessages.collect { message -> message.show(binding.root) }
                        }
                    },
                    "uiMessages"
            )
        }

        return binding.root
    }

    override fun onDestroyView() {
        // These steps run while the binding is still set, because binding throws once _binding is
        // cleared in the last step.
        lifecycle.removeObserver(clipViewModel)
        val viewModelClip = clipViewModel.clip
        if (viewModelClip.isAd) clipViewModel.analyticsTracker.adViews.remove(viewModelClip.adId ?: "")
        storytellerPlayer.detachPlayerView(binding.videoPage.storytellerVideoPagePlayerView)
        // Cancels every tracked job, including those started in the fragment-wide lifecycleScope.
        // The entries stay in the map, and replaceJob swaps them on the next view creation.
        jobsByKey.values.forEach { it.cancel() }
        actionCallback?.unregisterView(ViewWrapper(binding.storytellerClipFragmentActionBtn))
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        loggingService.log("N1 ${hashCode()} Lifecycle: onPause, clipId = ${clip.id}", "Storyteller")
        // With the listeners cleared, taps on these buttons do nothing until onResume sets them
        // again.
        binding.storytellerClipFragmentPlayBtn.setOnClickListener(null)
        binding.storytellerClipFragmentActionBtn.setOnClickListener(null)
        binding.storytellerClipFragmentRefreshBtn.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()

        loggingService.log(
                "N1 ${hashCode()} Lifecycle: onResume, clipId = ${clip.id}",
                "Storyteller"
        )

        // A visible play spinner hides the play button on resume; later showPlayBtnFlow emissions
        // can show it again.
        if (clipViewModel.isPlaySpinnerVisible.value) {
            setPlayButtonVisible(false)
        }

        binding.storytellerClipFragmentPlayBtn.apply {
            setOnClickListener {
                clipViewModel.playPause()
            }
        }
        binding.storytellerClipFragmentActionBtn.setOnClickListener {
            clipViewModel.onCtaButtonClicked()
        }
        binding.storytellerClipFragmentRefreshBtn.setOnClickListener { clipViewModel.refreshMedia() }
    }

    /**
     * Every touch on the page root goes to the gesture handler, and its result decides whether the
     * event is consumed.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean = gestureDetector.onTouch(event)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collectors launched with launchIn on the view lifecycle scope are cancelled
        // automatically when the view is destroyed.
        clipViewModel
                .playerEvents
                .onEach { event -> storytellerPlayer.onPlayerEvent(event) }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        // Maps each selection to whether it has this clip's id; a null selection gives false.
        // onSelected runs on every true emission, including repeats.
        pagerViewModel
                .selectedClip
                .map { selected -> selected?.id == clip.id }
                .onEach { isSelected ->
                    if (isSelected) {
                        clipViewModel.onSelected()
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        // Every page receives every selection change, not only the page that was selected.
        pagerViewModel
                .selectedClip
                .onEach { selected -> clipViewModel.onSelectedClipChanged(selected) }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        clipPagerViewModel
                .uiEvents
                .onEach { event -> event.show(binding.root) }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        // Registered here and unregistered in onDestroyView with a new wrapper around the same
        // button.
        actionCallback?.registerView(ViewWrapper(binding.storytellerClipFragmentActionBtn))
        // enable listening to gestures
        view.apply { setOnTouchListener(this@ClipPagerFragment) }

        clipPagerViewModel
                .clearGesturesFlow
                .onEach { gestureDetector.clearGestures() }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        launchWhileStarted {
            clipViewModel.debugEvents.collect { debugTools.dispatch(it) }
        }

        loggingService.log(
                "N1 ${hashCode()} Lifecycle: onViewCreated",
                "Storyteller"
        )

        // The fragment lifecycleScope outlives the view, so replaceJob cancels the collector left
        // by a previous view under the same key. That way only one collector writes to the current
        // binding.
        replaceJob(
                lifecycleScope.launchWhenCreated {
                    clipViewModel.showSpinnerFlow.collect {
                        binding.videoPage.storytellerContentProgressBar.isVisible = it
                    }
                },
                "showSpinnerFlow"
        )

        replaceJob(
                lifecycleScope.launchWhenCreated {
                    clipViewModel.showRefreshFlow.collect {
                        binding.storytellerClipFragmentRefreshBtn.isVisible = it
                    }
                },
                "showRefreshFlow"
        )

        replaceJob(
                lifecycleScope.launchWhenCreated {
                    clipViewModel.showLiveNotAvailableFlow.collect {
                        binding.composeView.isVisible = it
                    }
                },
                "showLiveNotAvailableFlow"
        )

        replaceJob(
                lifecycleScope.launchWhenCreated {
                    clipViewModel.showPlayBtnFlow.collect { setPlayButtonVisible(it) }
                },
                "showPlayBtnFlow"
        )

        replaceJob(
                lifecycleScope.launchWhenCreated {
                    // Each true emission starts auto-play; false emissions are ignored.
                    clipViewModel.isVisibleFlow.collect { isVisible -> if (isVisible) startAutoPlay() }
                },
                "isVisibleFlow"
        )

        val views = listOf(
                binding.videoPage.storytellerVideoPagePlaycardImage,
                binding.videoPage.storytellerVideoPagePlayerView
        )
        // Passes null as the radius to both the playcard image and the player view.
        views.forEach { it.applyCornerRadius(null) }

        binding.videoPage.storytellerVideoPagePlayerView.apply { isVisible = true }

        loadPlaycardImage()

        binding.storytellerClipFragmentGradient.apply {
            isVisible = clipViewModel.showGradient
        }

        launchWhileStarted {
            clipViewModel.playcardVisibleFlow.collect {
                binding.videoPage.storytellerVideoPagePlaycardImage.isVisible = it
            }
        }

        viewLifecycleOwner.launchWhileStarted {
            clipPagerViewModel.shouldRestartTimer.collect { shouldRestartTimer ->
                if (shouldRestartTimer) pagerCallback?.invoke()
            }
        }

        val clip = clip

        binding.videoPage.storytellerVideoPagePlaycardImage.tag = null

        // The action button and its click area are shown only when showActionButton and hasAction
        // are both true. The button text is the action's ctaText, or null when there is no action.
        val shouldShow = clip.showActionButton && clip.hasAction

        with(binding.storytellerClipFragmentActionBtn) {
            isVisible = shouldShow == true
            text = clip.action?.ctaText
        }
        // buttonClickArea is nullable in the binding, so it is updated only when the inflated
        // layout has it.
        binding.buttonClickArea?.isVisible = shouldShow == true

        launchWhileStarted {
            clipViewModel.clipIsVisible.collect { visible ->
                clipPagerViewModel.onClipVisibilityChanged(clip, visible)
            }
        }

        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Repeats on CREATED of the view lifecycle, so the background keeps tracking
            // bgColorFlow even while the page is stopped.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                clipViewModel.bgColorFlow.collect { backgroundColor ->
                    binding.root.setBackgroundColor(backgroundColor)
                }
            }
        }

        launchWhileStarted {
            clipPagerViewModel.pagerToastMessage.collect { eventMessage ->
                Toast.makeText(requireContext(), eventMessage, Toast.LENGTH_SHORT).show()
            }
        }

        launchWhileStarted {
            clipViewModel.shareEvents.collect { shareController.share(it) }
        }
    }

    /**
     * Cancels the job already stored under the key, if any, and stores the new one; the first call
     * for a key only stores it.
     */
    fun replaceJob(job: Job, key: String) {
        jobsByKey[key]?.cancel()
        jobsByKey[key] = job
    }

    /**
     * Evaluated on every access, so it always returns what the provider currently gives.
     */
    val theme
        get() = themeProvider.getTheme()

    /**
     * Called from onResume and from the showPlayBtnFlow collector; requires a live binding.
     */
    fun setPlayButtonVisible(shouldShowBtn: Boolean) {
        binding.storytellerClipFragmentPlayBtn.isVisible = shouldShowBtn
    }
}
