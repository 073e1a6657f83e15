/*
 * Shows one story inside a story pager, using a ViewPager2 that holds the story's pages plus a
 * header, progress indicator and overlay buttons. Dependencies come from DiLocator at
 * construction, and the story's data container is looked up by the pager controller's scopeKey and
 * owned by this fragment's scope handle until onDestroyView releases it. The page list from
 * StoryViewModel.storyState.storiesData goes to StoryAdapter. The current page from pageFlow
 * drives bindPage, which in turn calls updateHeaderForPage. selectPage moves the pager, and
 * touches on the root are passed to ClipGestureDetector. Arguments must be set through newInstance
 * (or the pager's adapter) before the view is created, and every view access goes through the
 * nullable binding so that flow emissions arriving after destruction do nothing.
 */
package com.torsano.ui.pager

import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.torsano.R
import com.torsano.data.ScopeHandle as ContainerOwner
import com.torsano.data.ClipLaunchTarget as SearchScopeKey
import com.torsano.data.storage.PreferenceService
import com.torsano.databinding.StorytellerFragmentStoryBinding
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.SearchFrom
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.remote.dtos.PageType
import com.torsano.ui.common.BaseFragment
import com.torsano.ui.common.LoadingManager
import com.torsano.ui.common.applyIcon
import com.torsano.ui.common.format
import com.torsano.ui.common.launchOnViewLifecycle
import com.torsano.ui.common.orFalse
import com.torsano.ui.common.updateTopMargin
import com.torsano.ui.customviews.CloseInterceptingFrameLayout
import com.torsano.ui.customviews.StorytellerAspectLayout
import com.torsano.ui.customviews.StorytellerPlayer
import com.torsano.ui.customviews.configurePager
import com.torsano.ui.customviews.playerHostOf
import com.torsano.ui.customviews.setCornerRadius
import com.torsano.ui.di.DataSourceComponentImpl
import com.torsano.ui.di.DiLocator
import com.torsano.ui.di.DataSourceComponent
import com.torsano.ui.pager.gestures.ClipGestureDetector
import com.torsano.ui.pager.gestures.PageEvent
import com.torsano.ui.pager.progress.StoryProgressBar
import com.torsano.ui.search.SearchActivity
import com.torsano.ui.search.SearchQuery
import com.torsano.ui.util.ActionView
import com.torsano.ui.util.ActionViewTracker
import com.torsano.ui.workarounds.ViewPagerWorkarounds
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Implements View.OnTouchListener so that onViewCreated can register the fragment on the root
 * view, sending every root touch to onTouch and from there to the gesture detector.
 */
class StoryFragment : BaseFragment(R.layout.storyteller_fragment_story), View.OnTouchListener {

    /**
     * These four are assigned in the init block below, so DiLocator must already hold a component
     * when the fragment is constructed.
     */
    lateinit var playerSettings: PlayerSettings
    lateinit var loadingManager: LoadingManager
    lateinit var storage: PreferenceService
    lateinit var storytellerPlayer: StorytellerPlayer

    /**
     * Dependencies are pulled from DiLocator's component when the fragment is constructed.
     */
    init {
        val component = DiLocator.get()
        loggingService = component.loggingServiceProvider.get()
        playerSettings = component.playerSettingsProvider.get()
        loadingManager = component.loadingManagerProvider.get()
        storage = component.preferenceServiceProvider.get()
        storytellerPlayer = component.storytellerPlayerProvider.get()
    }

    /**
     * Creating the fragment without newInstance or the pager's adapter leaves the mode argument
     * missing, and the !! then throws.
     */
    private val playbackMode by lazy { PlaybackMode.fromString(requireArguments().getString(PLAYBACK_MODE_KEY)!!) }
    private val containerManagerProvider by lazy { DiLocator.get().containerManagerProvider }
    private val storyId by lazy { requireArguments().getString(STORY_ID_KEY) }
    /**
     * The same handle is passed to containerOf here and in onSearchClicked, and it is released in
     * onDestroyView, so every container acquired through this fragment is tied to this fragment
     * instance.
     */
    private val scope = ContainerOwner("StoryFragment")
    /**
     * The pager controller's scope key selects this story's container and is also checked by
     * isSearchAvailable.
     */
    private val playbackState by lazy { getPagerController().scopeKey }
    /**
     * Casts the container for playbackState, which throws ClassCastException if it is not a
     * DataSourceComponent. Several later lazies cast it further to DataSourceComponentImpl.
     */
    private val dataSourceHolder by lazy {
        containerManagerProvider.get().containerOf(playbackState, scope) as DataSourceComponent
    }
    private val themeProvider by lazy { (dataSourceHolder as DataSourceComponentImpl).themeHolderProvider.get() }

    /**
     * Can be null, so every reader goes through ?. and orFalse, which treats missing settings as
     * disabled.
     */
    private val settingsTheme by lazy {
        dataSourceHolder
            .storySettings
            .data
    }

    /**
     * Missing config data or a missing storyPage gives false. Because the value is lazy, it is
     * read once per fragment instance.
     */
    private val canShowSearch by lazy { dataSourceHolder.configProvider.data?.storyPage?.showSearch ?: false }
    private val storyPagerViewModel by StoryPagerViewModelProvider()
    private val viewModel: StoryViewModel by viewModels { StoryViewModel.Factory(this) }

    /**
     * The one-slot extra buffer lets tryEmit succeed without suspending. It is collected only
     * while the view lifecycle is at least RESUMED, and each value re-evaluates the sound button.
     */
    private val eventFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    private val impressionTracker by lazy { dataSourceHolder.impressionTracker }

    private val repository by lazy { dataSourceHolder.repository }

    private val trackingHelper by lazy { dataSourceHolder.trackingHelper }

    /**
     * Created in onViewCreated and emptied in onDestroyView.
     */
    private var adapter: StoryAdapter? = null
    /**
     * Null before onCreateView and after onDestroyView. Every access uses ?. or an early return so
     * that late callbacks become no-ops.
     */
    private var binding: StorytellerFragmentStoryBinding? = null
    /**
     * Kept so onViewCreated can cancel the previous collector before launching a new one. The
     * collector runs on the fragment's lifecycleScope, so it outlives individual views.
     */
    private var gestureJob: Job? = null
    var job: Job? = null
    /**
     * First non-zero pager height seen by updateHeaderForPage. It is written only while it is
     * zero, so later heights never replace it.
     */
    private var cachedHeight = 0
    /**
     * bindPage compares against these two ids to skip rebinding the same story and page.
     * onDestroyView clears them so a new view gets bound again.
     */
    private var lastBoundStoryId: String? = null
    private var lastBoundPageId: String? = null
    private val animatedTransformer = BlurPageTransformer()
    private val instantTransformer = InstantPageTransformer()

    /**
     * Positions outside storiesData are ignored. Otherwise the view model learns of the selection
     * first, and then the page is bound and the sound button refreshed.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val page = viewModel.storyState.storiesData.value.getOrNull(position) ?: return
            viewModel.onPageSelected(position)
            bindPage(viewModel.storyState.story, page)
            updateSoundButtonVisibility()
        }
    }
    private val gestureHandler by lazy { ClipGestureDetector(this) }

    fun getPagerController(): StoryPagerViewModel {
        return storyPagerViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout is inflated and each child is looked up by hand, then passed to the binding's
        // constructor.
        val view = inflater.inflate(R.layout.storyteller_fragment_story, container, false)

        // Throws NullPointerException naming the missing resource. Views fetched with
        // findChildViewById directly, such as guideLineCardBottom, may instead be null.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id)),
                )

        ViewBindings.findChildViewById<StorytellerAspectLayout>(view, R.id.actions_overlay)
        val actionBtn = requireChild<AppCompatButton>(R.id.storyteller_storyFragment_actionBtn)
        val actionGroup = requireChild<LinearLayoutCompat>(R.id.storyteller_storyFragment_actionGroup)
        val adIndicator = requireChild<FrameLayout>(R.id.storyteller_storyFragment_adIndicator)
        val bottomSheet = requireChild<ComposeView>(R.id.storyteller_storyFragment_bottom_sheet)
        ViewBindings.findChildViewById<CardView>(view, R.id.storyteller_storyFragment_cardView)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.storyteller_storyFragment_cardView_Container)
        val closeBtn = requireChild<AppCompatImageButton>(R.id.storyteller_storyFragment_closeBtn)
        // The layout root must be a CloseInterceptingFrameLayout, otherwise this cast throws
        // ClassCastException.
        val root = view as CloseInterceptingFrameLayout
        val guideLineCardBottom =
            ViewBindings.findChildViewById<Guideline>(view, R.id.storyteller_storyFragment_guideLine_cardBottom)
        val headerEyeBrow = requireChild<AppCompatTextView>(R.id.storyteller_storyFragment_header_eyeBrow)
        val headerGroup = requireChild<ConstraintLayout>(R.id.storyteller_storyFragment_headerGroup)
        val headerProfileImage = requireChild<AppCompatImageView>(R.id.storyteller_storyFragment_header_profileImage)
        val subTitle = requireChild<AppCompatTextView>(R.id.storyteller_storyFragment_header_subTitle)
        val headerTimestamp = requireChild<AppCompatTextView>(R.id.storyteller_storyFragment_header_timestamp)
        val headerTitle = requireChild<AppCompatTextView>(R.id.storyteller_storyFragment_header_title)
        requireChild<LinearLayout>(R.id.storyteller_storyFragment_header_titleGroup)
        val hintGradientTop = requireChild<AppCompatImageView>(R.id.storyteller_storyFragment_hintGradient_top)
        val indicator = requireChild<StoryProgressBar>(R.id.storyteller_storyFragment_indicator)
        val leftEdge = requireChild<View>(R.id.storyteller_storyFragment_leftEdge)
        val liveContainer = requireChild<ComposeView>(R.id.storyteller_storyFragment_liveContainer)
        val overlayGroup = requireChild<Group>(R.id.storyteller_storyFragment_overlayGroup)
        val pager = requireChild<ViewPager2>(R.id.storyteller_story_fragment_page_pager)
        val playerActions = requireChild<ComposeView>(R.id.storyteller_storyFragment_player_actions)
        val rightEdge = requireChild<View>(R.id.storyteller_storyFragment_rightEdge)
        val searchBtn = requireChild<AppCompatImageButton>(R.id.storyteller_storyFragment_searchBtn)
        val soundBtn = requireChild<AppCompatImageButton>(R.id.storyteller_storyFragment_soundBtn)

        // Arguments are positional, so their order must match the binding constructor's parameter
        // order.
        binding =
            StorytellerFragmentStoryBinding(
                root,
                actionBtn,
                actionGroup,
                adIndicator,
                bottomSheet,
                closeBtn,
                guideLineCardBottom,
                headerEyeBrow,
                headerGroup,
                headerProfileImage,
                subTitle,
                headerTimestamp,
                headerTitle,
                hintGradientTop,
                indicator,
                leftEdge,
                liveContainer,
                overlayGroup,
                pager,
                playerActions,
                rightEdge,
                searchBtn,
                soundBtn,
            )
        // Setting a listener makes the view clickable, so taps on it are consumed there instead of
        // reaching the views behind it.
        playerActions.setOnClickListener { }
        // Ties the composition's disposal to the view tree lifecycle, so it is disposed with this
        // fragment's view rather than with the fragment.
        playerActions.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        playerActions.setContent {
            StoryPlayerActions(this@StoryFragment)
        }
        binding?.bottomSheet?.setContent {
            StoryBottomSheet(this@StoryFragment)
        }
        // binding was assigned just above, so the fallback View is not reached in the shown flow.
        return binding?.root ?: View(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.root?.setOnTouchListener(this)
        // The next and previous callbacks go to the neighbour of the current item. On the last of
        // three pages (item 2), onNext asks for 3, which selectPage rejects as out of range.
        impressionTracker?.let { tracker ->
            tracker.setListeners(
                onNext = { selectPage((getPager()?.currentItem ?: 0) + 1, false) },
                onPrevious = { selectPage((getPager()?.currentItem ?: 0) - 1, false) },
            )
            // The same overlay views are unregistered in onDestroyView, which runs while the
            // binding still exists.
            tracker.register(collectOverlayViews())
            binding?.root?.let { ActionViewTracker.attachTo(it) }
        }
        updateSoundButtonVisibility()
        // The view model observes the view's lifecycle, not the fragment's, so it follows each
        // view recreation.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        val story = viewModel.storyState.story
        adapter =
            StoryAdapter(
                loadingManager = (dataSourceHolder as DataSourceComponentImpl).dataSourcePresenter,
                storyId = storyId,
                mode = playbackMode,
                fragment = this
            )

        // Child 0 of a ViewPager2 is its internal RecyclerView, and it is made unfocusable here.
        val firstChild = getPager()?.getChildAt(0)
        firstChild?.isFocusable = false
        firstChild?.isFocusableInTouchMode = false
        val themeColors = resolveTheme().colors
        val whitePrimary = themeColors.white.primary
        val whiteTertiary = themeColors.white.tertiary

        binding?.apply {
            val textViews = listOf(headerTitle, subTitle)
            actionBtn.apply {
                setTextColor(resolveTheme().buttons.textColor)
                format(resolveTheme().font)
                setBackgroundColor(resolveTheme().buttons.backgroundColor)
                val radius = resolveTheme().buttons.cornerRadius
                // Converts the theme's dp radius to pixels. For example, 8 dp at a display density
                // of 2.75 gives 22 px.
                val px =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        radius.toFloat(),
                        requireContext().resources.displayMetrics,
                    )
                setCornerRadius(px)
            }
            headerEyeBrow.apply {
                setTextColor(themeColors.white.secondary)
                format(resolveTheme().font)
            }

            textViews.forEach {
                it.setTextColor(whitePrimary)
                it.format(resolveTheme().font)
            }

            listOf(headerTimestamp).forEach {
                it.setTextColor(whiteTertiary)
                it.format(resolveTheme().font)
            }
        }

        binding?.apply {
            // A single AccessibilityHelper instance serves both edge views.
            val listener = AccessibilityHelper(this@StoryFragment)
            leftEdge.accessibilityDelegate = listener
            rightEdge.accessibilityDelegate = listener
        }
        binding?.actionBtn?.setOnClickListener { viewModel.onActionButtonClicked() }
        // With user input disabled, the pager changes pages only through selectPage. An offscreen
        // limit of 1 keeps one neighbour bound on each side.
        getPager()?.let { pager ->
            pager.configurePager(null)
            pager.adapter = adapter
            pager.isUserInputEnabled = false
            pager.offscreenPageLimit = 1
            // The current list is submitted before selecting the pageFlow page with hasEntered
            // true, so the jump is not animated. If the page is not in the list, indexOf returns
            // -1 and selectPage returns early.
            adapter?.submit(viewModel.storyState.storiesData.value)
            selectPage(
                viewModel.storyState.storiesData.value.indexOf(viewModel.storyState.pageFlow.value),
                true,
            )
            // The callback is registered after the initial selection, which binds its page itself.
            pager.registerOnPageChangeCallback(pageChangeCallback)
        }
        binding?.closeBtn?.setOnClickListener {
            onCloseClicked()
        }
        // Re-binds on every page emission for the view's lifetime. The dedupe in bindPage turns
        // repeats into no-ops.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.storyState.pageFlow.collect { page ->
                bindPage(viewModel.storyState.story, page)
            }
        }

        binding?.soundBtn?.setOnClickListener {
            onSoundToggleClicked()
        }
        // The sound button shows its muted state while the player is muted.
        getPagerController().audioSettings.isMuted
            .onEach { binding?.soundBtn?.isSelected = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        binding?.searchBtn?.setOnClickListener {
            onSearchClicked()
        }
        viewModel.activeStory
            .onEach {
                updateSoundButtonVisibility()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        binding?.closeBtn?.applyIcon(resolveTheme().player.icons.close)

        // combine emits only after both flows have produced a value, then again whenever either
        // one changes. pageChanges supplies the hideControls flag.
        viewModel.pageChanges
            .combine(viewModel.storyState.pageFlow) { hideControls, page ->
                updateActionGroupVisibility(page, isSearchAvailable(page), hideControls)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.pollStates
            .onEach { updateSoundButtonVisibility() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Any change in read page ids refreshes every adapter item.
        viewModel.readPageIds
            .onEach { adapter?.notifyDataSetChanged() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        loggingService.debug("m9: Lifecycle onViewCreated", "Storyteller")
        repository.storyCards
            .onEach { updateSoundButtonVisibility() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Only the page list is used. The full-screen and canClose flows act purely as triggers
        // that resubmit the current pages, and nothing is submitted until all three have emitted.
        combine(
            viewModel.loggingService.isFullScreen.map { it == true },
            viewModel.canClose.map { !it },
            viewModel.storyState.storiesData,
        ) { _, _, pages ->
            adapter?.submit(pages)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Refreshes the header when a non-null tracking source arrives, but only while the
        // fragment is added. It also refreshes on every page change after that.
        viewModel.trackingSource.currentSource
            .filterNotNull()
            .filter { isAdded }
            .combine(viewModel.storyState.pageFlow) { _, page ->
                updateHeaderForPage(page, viewModel.storyState.story)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.indicatorProgress
            .onEach { binding?.indicator?.progress = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Cancelling first means a recreated view never leaves two collectors reacting to the same
        // gesture.
        gestureJob?.cancel()
        gestureJob =
            gestureHandler.receivedGestures
                .onEach {
                    // Any received gesture forces hideControls to true.
                    // updateActionGroupVisibility still shows the controls while a gesture is in
                    // progress or the story can close.
                    val page = viewModel.storyState.pageFlow.value
                    updateActionGroupVisibility(page, isSearchAvailable(page), true)
                }.launchIn(lifecycleScope)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                eventFlow.collect { updateSoundButtonVisibility() }
            }
        }

        launchOnViewLifecycle {
            updateSoundButtonVisibility()
        }

        // The visibility checked here is whatever any bindPage run by the initial selectPage has
        // already set.
        binding?.headerProfileImage?.apply {
            if (visibility == View.VISIBLE) {
                loadingManager.load(this, story.profilePictureUri, circular = true)
            }
        }

        getPagerController().controllerState
            .combine(viewModel.storyState.pageFlow) { _, _ -> updateSoundButtonVisibility() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // If selectPage already bound this same story and page, the dedupe in bindPage makes this
        // call a no-op.
        bindPage(story, viewModel.storyState.pageFlow.value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reading the delegate creates the view model before super.onCreate runs.
        viewModel
        if (requireActivity().isFinishing) {
            return super.onCreate(savedInstanceState)
        }
        return super.onCreate(savedInstanceState)
    }

    /**
     * Re-reads both dimensions after a configuration change so that resource qualifiers for the
     * new configuration apply. The guideline lookup may yield null.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val marginBottom = resources.getDimensionPixelSize(R.dimen.storyteller_story_tablet_marginBottom)
        binding?.guideLineCardBottom?.setGuidelineEnd(marginBottom)
        val progressMargin = resources.getDimensionPixelSize(R.dimen.storyteller_story_tablet_progress_margin)
        (binding?.indicator?.layoutParams as ViewGroup.MarginLayoutParams?)
            ?.setMargins(progressMargin, progressMargin, progressMargin, progressMargin)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView and before the binding is cleared, so the list holds the
        // same views that were registered.
        impressionTracker?.unregister(collectOverlayViews())
        super.onDestroyView()
        getPager()?.unregisterOnPageChangeCallback(pageChangeCallback)
        binding?.pager?.let { ViewPagerWorkarounds.release(it) }
        // Releases every container acquired under this fragment's scope handle. The lazy holders
        // that already resolved keep their references.
        containerManagerProvider.get().release(scope)
        binding = null
        // Clearing the last bound ids makes the first bindPage on a recreated view run in full.
        lastBoundStoryId = null
        lastBoundPageId = null
        adapter?.submit(emptyList())
    }

    private fun onCloseClicked() {
        getPagerController().close(true, ClosedReason.CLOSE_BUTTON_TAPPED, closeAnimation = CloseAnimation.Default)
    }

    /**
     * Flips the shared mute flag, which the collector in onViewCreated mirrors onto the sound
     * button. Analytics records the new value, and a toggle event is tracked only when the
     * controller has a current page.
     */
    private fun onSoundToggleClicked() {
        val controller = getPagerController()
        val isMuted = controller.audioSettings.isMuted
        isMuted.value = !isMuted.value
        controller.playerAnalytics.isMuted = controller.audioSettings.isMuted.value
        val page = controller.currentPage()
        if (page != null) {
            controller.playerAnalytics.trackSoundToggle(controller.currentStory(), page)
        }
    }

    /**
     * Creates or fetches a search container under this fragment's scope and copies the current
     * theme into it. The player is attached to this fragment's host before SearchActivity starts.
     */
    private fun onSearchClicked() {
        val scopeKey = SearchScopeKey(SearchQuery.DEFAULT, true)
        (containerManagerProvider.get().containerOf(scopeKey, scope) as DataSourceComponentImpl)
            .themeHolderProvider.get().theme = themeProvider.theme
        storytellerPlayer.attach(playerHostOf(this))
        SearchActivity.start(
            requireActivity(),
            SearchFrom.STORIES_PLAYER,
            scopeKey,
        )
    }

    /**
     * Ignores indexes outside the list and does nothing while the story can close. Animation is
     * used only when the current or next page is an ad and the call is not the entering one. For
     * example, content to ad with hasEntered false scrolls with BlurPageTransformer, while content
     * to content jumps instantly.
     */
    @Synchronized
    fun selectPage(
        pageNumber: Int,
        hasEntered: Boolean,
    ) {
        val s = viewModel.storyState.storiesData.value
        if (pageNumber >= s.size || pageNumber < 0) return
        if (viewModel.canClose.value) return
        // Without a pager, item 0 is treated as the current page.
        val cur = s.getOrNull(getPager()?.currentItem ?: 0) ?: return
        val next = s[pageNumber]
        var shouldAnimate = true

        if (!cur.isAd && !next.isAd) {
            shouldAnimate = false
        }

        if (hasEntered || !shouldAnimate) {
            shouldAnimate = false
        }

        // The target page is bound before the pager moves, so the header already matches when the
        // page change callback fires.
        bindPage(viewModel.storyState.story, next)
        binding?.indicator?.isActive = true
        try {
            val p = getPager()
            if (p != null) {
                if (shouldAnimate) {
                    p.setPageTransformer(animatedTransformer)
                    PageScroller.scrollTo(p, pageNumber)
                } else {
                    // Clears the old transformer before installing the instant one.
                    p.setPageTransformer(null)
                    p.setPageTransformer(instantTransformer)
                    p.setCurrentItem(pageNumber, false)
                }
            }
        } catch (e: IllegalStateException) {
            loggingService.error(
                "m9: internalSetCurrentItem",
                e,
                "Storyteller",
            )
        }
    }

    /**
     * Resolves the theme from the current context on every call, so it throws once the fragment is
     * detached.
     */
    fun resolveTheme(): UiTheme.Theme = themeProvider.themeFor(requireContext())

    /**
     * Returns an empty list when there is no binding.
     */
    fun collectOverlayViews(): List<ActionView> =
        binding?.run {
            listOf<View>(
                searchBtn,
                closeBtn,
                playerActions,
                actionBtn,
                soundBtn,
            ).map { ActionView(it) }
        } ?: emptyList()

    fun getPager(): ViewPager2? = binding?.pager

    /**
     * Visible only when settings enable the sound icon and the current pageFlow page is a video
     * that is not a native ad.
     */
    fun updateSoundButtonVisibility() {
        val root = binding?.soundBtn ?: return
        val isSoundIconEnabled = settingsTheme?.let { it.behavior?.player?.showSoundIcon == true }
        root.isVisible =
            isSoundIconEnabled.orFalse() &&
                viewModel.storyState.pageFlow.value.type == PageType.VIDEO &&
                !viewModel.storyState.pageFlow.value.isNativeAd
    }

    /**
     * Search is hidden for ad pages and ad stories, and for the empty page. It is also hidden when
     * the scope key is a SearchScopeKey carrying a query, or when config disallows search. A scope
     * key that is not a SearchScopeKey passes the query check.
     */
    fun isSearchAvailable(page: Page): Boolean {
        val isAd = page.isAd || viewModel.storyState.story.isAd

        return !isAd &&
            (playbackState as? SearchScopeKey)?.searchQuery == null &&
            canShowSearch &&
            page != Page.EMPTY
    }

    /**
     * Returns early when the same story id and page id were bound last. A null page is tracked as
     * a null id.
     */
    @Synchronized
    fun bindPage(
        story: Story,
        page: Page?,
    ) {
        if (lastBoundStoryId == story.id && lastBoundPageId == page?.id) {
            return
        }

        lastBoundStoryId = story.id
        lastBoundPageId = page?.id

        binding?.apply {
            indicator.apply {
                progress = 0f
                // An ad or null page shows section 0 of 1. For example, content with originalIndex
                // 2 in a 5-page story shows section 2 of 5. pageCount is read from the view
                // model's story, not from the story argument.
                section = if (page != null && page.isAd || page == null) 0 else page.originalIndex
                pageCount = if (page != null && page.isAd) 1 else viewModel.storyState.story.pageCount
            }

            headerTitle.run {
                // Ads show the advertiser name and other pages show the long display title, both
                // trimmed. The content description follows the text.
                text =
                    if (page != null && page.isAd) {
                        page.advertiserName
                    } else {
                        story.titles.longDisplay
                    }?.trim()
                contentDescription = text
            }

            headerEyeBrow.run {
                isVisible =
                    (page == null || !page.isAd) &&
                    !story.eyebrow.isNullOrBlank() &&
                    settingsTheme?.isEyebrowEnabled().orFalse()
                text = story.eyebrow ?: ""
            }

            playerActions.isVisible = !(page != null && page.isAd)

            // With a null page, the action button keeps its previous visibility and text.
            if (page != null) {
                actionBtn.isVisible = viewModel.shouldShowActionButton(page)
                actionBtn.text = page.swipeUpText
            }
            // A page counts as an ad if either it or its story is one. Live indication and the
            // profile icon only appear for non-ad content.
            val isNotAd = !story.isAd && (page == null || !page.isAd)
            val isLivePlaying = story.isLive && isNotAd
            headerProfileImage.isVisible = resolveTheme().player.showStoryIcon && isNotAd
            val isAd = !isNotAd
            adIndicator.apply {
                // Rounds the indicator into a pill using its measured height
                val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                measure(unspecified, unspecified)
                (background as? GradientDrawable)?.setCornerRadii(FloatArray(8) { measuredHeight.toFloat() })
                isVisible = isAd
            }
            liveContainer.apply {
                isVisible = isLivePlaying
                // The live indicator content is set again on every bind that passes the dedupe,
                // whether or not it is visible.
                setContent {
                    LiveIndicator()
                }
            }

            searchBtn.isVisible = page?.let { isSearchAvailable(it) } ?: false
        }

        // The header layout is always re-applied after the views above are updated.
        updateHeaderForPage(page, story)
    }

    fun updateActionGroupVisibility(
        page: Page,
        searchAvailable: Boolean,
        hideControls: Boolean,
    ) {
        // Controls are hidden only when hideControls is true while no gesture is in progress and
        // the story cannot close. For example, (true, no gesture, false) hides them, and any other
        // combination shows them.
        val shouldShowPlayerControls =
            !(hideControls && !gestureHandler.isGestureInProgress && !viewModel.canClose.value)

        binding?.apply {
            overlayGroup.isVisible = shouldShowPlayerControls

            hintGradientTop.isVisible = shouldShowPlayerControls && !page.isNativeAd

            searchBtn.isVisible = shouldShowPlayerControls && searchAvailable

            val eyebrow = viewModel.storyState.story.eyebrow
            headerEyeBrow.isVisible =
                !eyebrow.isNullOrBlank() &&
                settingsTheme?.isEyebrowEnabled().orFalse() &&
                shouldShowPlayerControls &&
                !page.isNativeAd &&
                !page.isBannerAd &&
                !page.isAd

            val isSoundIconEnabled = settingsTheme?.let { it.behavior?.player?.showSoundIcon == true }
            // The video check reads the current pageFlow value, while the ad checks use the page
            // argument.
            soundBtn.isVisible =
                isSoundIconEnabled.orFalse() &&
                viewModel.storyState.pageFlow.value.type == PageType.VIDEO &&
                shouldShowPlayerControls &&
                !page.isNativeAd &&
                !page.isBannerAd &&
                !page.isAd
            headerTitle.isVisible = shouldShowPlayerControls && !page.isNativeAd && !page.isBannerAd
        }
    }

    /**
     * Picks one of three layouts: native ad, banner ad or standard content. A null page or a
     * missing binding leaves the views unchanged.
     */
    fun updateHeaderForPage(page: Page?, story: Story) {
        if (page == null) return

        val b = binding ?: return

        // Native ad (full-bleed layout)
        if (page.isNativeAd) {
            b.adIndicator.isVisible = false
            b.hintGradientTop.isVisible = false
            b.headerTitle.isVisible = false
            b.headerEyeBrow.isVisible = false
            // The native layout removes the card's bottom margin and stretches the pager to its
            // parent. Edges, header and action group are hidden.
            b.root.findViewById<Guideline?>(R.id.storyteller_storyFragment_guideLine_cardBottom)?.setGuidelineEnd(0)
            b.root.findViewById<ConstraintLayout?>(R.id.storyteller_storyFragment_cardView_Container)?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = "7.9:16"
            }

            b.leftEdge.isVisible = false
            b.rightEdge.isVisible = false
            b.actionGroup.isVisible = false
            getPager()?.updateLayoutParams<ViewGroup.LayoutParams> {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            return
        }

        // Banner ad
        if (page.isBannerAd) {
            b.adIndicator.isVisible = true
            b.hintGradientTop.isVisible = true
            b.headerTitle.isVisible = false
            b.headerEyeBrow.isVisible = false

            // The banner layout uses the same guideline and ratio as the native one, but keeps the
            // edges, gradient and ad indicator and moves the banner container to the top.
            b.root.findViewById<Guideline?>(R.id.storyteller_storyFragment_guideLine_cardBottom)?.setGuidelineEnd(0)
            b.root.findViewById<ConstraintLayout?>(R.id.storyteller_storyFragment_cardView_Container)?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = "7.9:16"
            }

            b.leftEdge.isVisible = true
            b.rightEdge.isVisible = true
            b.actionGroup.isVisible = false

            b.root
                .findViewById<View?>(R.id.storyteller_bannerAdContainer)
                ?.updateTopMargin(0f)

            // The pager is stretched only for a single-page story. Otherwise it keeps its current
            // height.
            if (story.pageCount == 1) {
                getPager()?.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            return
        }

        // Standard content page
        if (story.pageCount != 1) {
            // complexToFloat gives the dimension's number in its own unit, without converting to
            // pixels, and that number is passed to updateTopMargin.
            val value = TypedValue()
            resources.getValue(R.dimen.storyteller_standard_ads_top_margin, value, true)
            val topMargin = TypedValue.complexToFloat(value.data)
            b.root
                .findViewById<View?>(R.id.storyteller_bannerAdContainer)
                ?.updateTopMargin(topMargin)
        }

        b.hintGradientTop.isVisible = true
        b.headerGroup.isVisible = true
        b.headerTitle.isVisible = true

        b.headerEyeBrow.isVisible =
            !page.isAd &&
            !story.eyebrow.isNullOrBlank() &&
            settingsTheme?.isEyebrowEnabled().orFalse()

        // Standard pages restore the 9:16 card ratio and the bottom guideline margin that the ad
        // layouts set to 0.
        b.root.findViewById<ConstraintLayout?>(R.id.storyteller_storyFragment_cardView_Container)?.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = "9:16"
        }

        b.leftEdge.isVisible = true
        b.rightEdge.isVisible = true
        b.root.findViewById<Guideline?>(R.id.storyteller_storyFragment_guideLine_cardBottom)
            ?.setGuidelineEnd(resources.getDimensionPixelSize(R.dimen.storyteller_story_tablet_marginBottom))
        b.actionGroup.isVisible = true

        // Height reset: keeps the first measured pager height
        val pager = getPager() ?: return

        // For example, a first standard layout with the pager at 1600 px caches 1600. A later
        // standard page then restores 1600 even after an ad stretched the pager.
        if (pager.height != 0 && cachedHeight == 0) {
            cachedHeight = pager.height
        }

        val wasVisible = b.actionGroup.isVisible

        // Hides the action group until the pager has been laid out again
        if (wasVisible) {
            // INVISIBLE keeps the group's space in the layout while hiding it until after the next
            // pass.
            b.actionGroup.visibility = View.INVISIBLE
        }

        pager.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            if (cachedHeight != 0) {
                height = cachedHeight
            }
        }

        pager.requestLayout()

        if (wasVisible) {
            // The post runs after the requested layout. showActionGroup rechecks the binding, so a
            // view destroyed in between stays untouched.
            pager.post {
                showActionGroup(b)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loggingService.debug(
            "m9: Lifecycle onResume, storyId = $storyId",
            "Storyteller",
        )
    }

    override fun onPause() {
        super.onPause()
        loggingService.debug(
            "m9 Lifecycle: onPause, storyId = $storyId",
            "Storyteller",
        )
    }

    override fun onTouch(
        view: View?,
        event: MotionEvent,
    ): Boolean {
        val handler = gestureHandler

        // A move without a preceding down starts a new gesture
        if (!handler.onTouchCalled && event.action == MotionEvent.ACTION_MOVE) {
            event.action = MotionEvent.ACTION_DOWN
        }

        // The flag stays set from a down until the matching up or cancel. On those events the
        // parent is allowed to intercept touches again.
        handler.onTouchCalled = handler.onTouchCalled || event.action == MotionEvent.ACTION_DOWN
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            handler.onTouchCalled = false
            handler.container.parent.requestDisallowInterceptTouchEvent(false)
        }

        if (event.action == MotionEvent.ACTION_CANCEL) {
            // A hold in progress at cancel time is ended with a Release event. tryEmit drops the
            // event if the flow cannot accept it.
            if (handler.isHolding) {
                handler.isHolding = false
                handler.receivedGestures.tryEmit(PageEvent.Release)
            }
            // Resets the settle timing and hold state so the next gesture starts clean.
            val settle = handler.pageSettle
            settle.isActive = false
            settle.startTime = 0L
            settle.holdTracker.setHolding(false)
            settle.holdTracker.isTriggered = false
        }

        val result = handler.tapGestureDetector.onTouchEvent(event)

        // Up and cancel always report false, whatever the tap detector returned.
        return if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
            false
        } else {
            result
        }
    }

    companion object {
        private const val PLAYBACK_MODE_KEY = "ARG_PLAYBACK_MODE"
        private const val STORY_ID_KEY = "ARG_STORY_ID"

        /**
         * Stores the mode string that playbackMode later parses back with PlaybackMode.fromString.
         * storyId may be null.
         */
        fun newInstance(
            storyId: String?,
            mode: PlaybackMode,
        ): StoryFragment =
            StoryFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(PLAYBACK_MODE_KEY, mode.mode)
                        putString(STORY_ID_KEY, storyId)
                    }
            }
    }

    /**
     * Shows the given binding's action group only while the fragment still has a view binding.
     */
    private fun showActionGroup(actionBinding: StorytellerFragmentStoryBinding) {
        if (binding != null) {
            actionBinding.actionGroup.visibility = View.VISIBLE
        }
    }
}
