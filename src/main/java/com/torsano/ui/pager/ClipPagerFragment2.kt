/*
 * Shows a vertically paged list of clips and keeps its header, loading indicator, search and back
 * buttons and keyboard navigation in step with a shared view model. Settings come lazily from
 * fragment arguments, and one ContainerScope keys the clips controller and data-source components
 * for this fragment until onDestroy releases them. onCreateView builds the adapter, binds the
 * layout and wires the pager, and onViewCreated then collects the view model's flows on the view
 * lifecycle scope. The resume, pause, start and stop hooks install and clear the ad context, the
 * back-button handler and global player visibility.
 */
package com.torsano.ui.pager

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import coil.request.Disposable
import com.torsano.R
import com.torsano.Storyteller
import com.torsano.data.ClipsSource
import com.torsano.data.ContainerScope
import com.torsano.data.SearchClipsSource
import com.torsano.data.platform.LoggingService
import com.torsano.data.settings.SettingsRepositoryImpl
import com.torsano.databinding.StorytellerFragmentPagerBinding
import com.torsano.databinding.StorytellerFragmentPagerEmbeddedBinding
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.ads.ports.AdsContextHolder
import com.torsano.domain.ads.ports.AdsContextProvider
import com.torsano.domain.clips.entities.ClipCollection
import com.torsano.domain.entities.SearchFrom
import com.torsano.ui.SearchThemeProvider
import com.torsano.ui.ThemeProvider
import com.torsano.ui.common.ClipBackPressHandler
import com.torsano.ui.common.FontHelper
import com.torsano.ui.common.ImageLoadListener
import com.torsano.ui.common.LoadingManager
import com.torsano.ui.common.ViewModelHost
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType
import com.torsano.ui.customviews.CornerClipper
import com.torsano.ui.customviews.PlayerHost
import com.torsano.ui.customviews.PullToRefreshHost
import com.torsano.ui.customviews.StorytellerPlayer
import com.torsano.ui.debugtools.DebugTools
import com.torsano.ui.debugtools.DebugToolsImpl
import com.torsano.ui.di.DataSourceComponentImpl
import com.torsano.ui.di.UiComponent
import com.torsano.ui.di.UiComponentHolder
import com.torsano.ui.di.datasource.DataSourceComponent
import com.torsano.ui.list.clips.StorytellerClipsController
import com.torsano.ui.list.clips.StorytellerClipsControllerManager
import com.torsano.ui.pager.delegates.BackPressDelegate
import com.torsano.ui.search.SearchActivity
import com.torsano.ui.search.SearchType
import com.torsano.ui.util.KeyboardNavigation
import com.torsano.ui.util.KeyboardNavigationHost
import com.torsano.ui.util.NavigableButton
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Serves as its own ViewModelHost, PlayerHost and KeyboardNavigationHost, so child pages reach the
 * view model and keyboard callback through this fragment.
 */
internal class ClipPagerFragment2 : Fragment(), ViewModelHost, PlayerHost, KeyboardNavigationHost {
    lateinit var loggingService: LoggingService
    /**
     * Non-null only between onCreateView and onDestroyView, so every access uses safe calls and
     * late callbacks after the view is gone do nothing.
     */
    var binding: StorytellerFragmentPagerEmbeddedBinding? = null
    /**
     * Set only by installKeyboardFocus while a QWERTY keyboard is present, and cleared when the
     * keyboard changes or the fragment is destroyed.
     */
    private var actionCallback: KeyboardNavigation? = null
    private var pendingJob: Job? = null
    private lateinit var clipPagerAdapter: ClipPagerAdapter
    /**
     * Holds the in-flight title image load, which updateHeader disposes before each header change
     * so an older load cannot land on the new header.
     */
    private var imageRequest: Disposable? = null
    private var clipsCollection: ClipCollection? = null
    private var isInitialized = false
    private var stateHolder: ClipPagerStateHolder? = null
    lateinit var debugTools: DebugTools
    lateinit var loadingManager: LoadingManager
    lateinit var storytellerPlayer: StorytellerPlayer
    lateinit var adsContextProvider: AdsContextProvider

    /**
     * Lazy, so each fragment instance keeps one scope for getController, containerOf and the
     * matching release in onDestroy.
     */
    private val containerScope by lazy {
        ContainerScope()
    }
    private val useFragmentAnimations by lazy {
        requireArguments().getBoolean("useFragmentAnimations")
    }
    private val pageType by lazy {
        requireArguments().getSerializable("pageType") as EmbeddedClipsPageType
    }
    private val sourceId by lazy {
        requireArguments().getString("sourceId")
    }
    /**
     * Defaults to true when the argument is absent; while true, updateHeader skips both the
     * image-URL branch and the plain-title branch.
     */
    private val isAutoPlay by lazy {
        requireArguments().getBoolean(
            "isAutoplay",
            true
        )
    }
    private val isSearchEnabled by lazy {
        requireArguments().getBoolean("searchEnabled")
    }
    private val isFirstLaunch by lazy {
        requireArguments().getBoolean("isFirstLaunch")
    }
    private val isEmbedded by lazy {
        requireArguments().getBoolean("isEmbedded")
    }
    private val initialPage by lazy {
        requireArguments().getInt("initialPage")
    }
    private val pageLimit by lazy {
        requireArguments().getInt("pageLimit")
    }
    private val pageCallback by lazy {
        requireArguments().getSerializable("pageCallback")
    }
    private val showAvatar by lazy {
        requireArguments().getBoolean(
            "showAvatars",
            false
        )
    }
    private val scrollEnabled by lazy {
        requireArguments().getBoolean("scrollEnabled")
    }
    private val backPressDelegate by lazy {
        BackPressDelegate()
    }
    private val showBackButton by lazy {
        requireArguments().getBoolean("showBackButton")
    }
    val clipsControllerManager: StorytellerClipsControllerManager by lazy {
        StorytellerClipsControllerManager.getInstance()
    }
    private val clipsSource by lazy {
        requireArguments().getSerializable("clipsSource") as ClipsSource
    }
    private val autoStartSearch by lazy {
        requireArguments().getBoolean("openSearchWhenShown")
    }
    /**
     * Looked up by this fragment's scope; updateHeader reads only its titleDrawable.
     */
    private val clipsController: StorytellerClipsController by lazy {
        clipsControllerManager.getController(containerScope)
    }
    private val settingsComponent: DataSourceComponent by lazy {
        clipsControllerManager.containerOf(clipsSource, containerScope)
    }
    private val themeComponent: DataSourceComponent by lazy {
        clipsControllerManager.containerOf(clipsSource, containerScope)
    }
    /**
     * The factory resolves themeComponent, so the first touch of viewModel in onCreate already
     * reads clipsSource from the arguments.
     */
    private val viewModel: ClipPagerViewModel by viewModels {
        ClipPagerViewModel.Factory(themeComponent)
    }

    private var onPageSelected: suspend () -> Unit = { }

    /**
     * Lazy, so the same callback object survives view recreation and onCreateView can unregister
     * it before registering it again.
     */
    private val pageChangeListener by lazy {
        ClipPageChangeCallback(this)
    }

    /**
     * When focus moves to any view other than the root while the root is unfocused, it pulls focus
     * back to the root, whose key listener forwards keys to actionCallback.
     */
    private val showBackButtonChangeListener =
        ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
            binding?.let {
                if (newFocus != null && newFocus.id != it.root.id && !it.root.isFocused) {
                    it.root.requestFocus()
                }
            }
        }

    val pager: ViewPager2? get() = binding?.storytellerStoryPager

    val titleImage get() = binding?.storytellerClipFragmentTitleImage

    val titleView get() = binding?.storytellerClipFragmentTitle

    /**
     * Returns null when the parent is another type, and then no pull-to-refresh level is
     * collected.
     */
    fun getParentStoryFragment(): PullToRefreshHost? = parentFragment as? PullToRefreshHost

    fun getClipsParentFragment(): StorytellerClipsFragmentOld? = parentFragment as? StorytellerClipsFragmentOld

    /**
     * The cast throws ClassCastException if the component is not a DataSourceComponentImpl.
     */
    fun getUiGraph(): ThemeProvider = (themeComponent as DataSourceComponentImpl).themeProvider()

    /**
     * Injection runs first so the lateinit services exist before any later callback uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (UiComponentHolder.get() as UiComponent).inject(this)
        lifecycle.addObserver(viewModel)
        viewModel.setPageType(pageType)
        super.onCreate(savedInstanceState)
    }

    /**
     * Returns the same view model whatever type is asked for, so a caller asking for another class
     * fails only where it uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> provideViewModel(type: Class<T>): T {
        return viewModel as T
    }

    override fun keyboardNavigation(): KeyboardNavigation? = actionCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        loggingService.info("creating view for ClipPagerFragment isEmbedded=${isEmbedded}", "Storyteller")

        // A new adapter is built on every view creation and detached again in onDestroyView.
        clipPagerAdapter = ClipPagerAdapter(
            clipsSource,
            containerScope,
            showBackButton,
            isEmbedded,
            isAutoPlay,
            isSearchEnabled,
            initialPage,
            this
        )

        val inflated: ViewBinding = if (isEmbedded) {
            StorytellerFragmentPagerEmbeddedBinding.bind(
                inflater.inflate(R.layout.storyteller_fragment_pager_embedded, container, false)
            )
        } else {
            StorytellerFragmentPagerBinding.inflate(
                inflater,
                container
            )
        }

        // Whichever layout was inflated, its root is bound as the embedded binding, so both
        // layouts must contain every view that binding requires or bind throws.
        val viewBinding = StorytellerFragmentPagerEmbeddedBinding.bind(inflated.root)
        binding = viewBinding

        // Needs binding set first, because focus and key handling are installed on binding.root.
        installKeyboardFocus()

        CornerClipper.clip(viewBinding.storytellerStoryPagerPlaycard, null)

        viewBinding.storytellerStoryPagerPlaycard.transitionName = "STORYTELLER_ANIMATION_OPTIONS"

        (debugTools as DebugToolsImpl).attach(
            viewBinding.storytellerStoryPagerContainer,
            viewModel,
            viewBinding.storytellerStoryPager,
            lifecycleScope
        )

        // Collected on the view lifecycle scope, so header padding stops following the inset once
        // the view is destroyed.
        getClipsParentFragment()?.topInsetFlow?.onEach {
            viewBinding.storytellerClipFragmentHeader.updatePadding(top = it)
        }?.launchIn(viewLifecycleOwner.lifecycleScope)

        viewBinding.storytellerClipFragmentBackBtn.visibility = if (showBackButton) View.VISIBLE else View.GONE

        (debugTools as DebugToolsImpl).attach(
            viewBinding.storytellerStoryPagerContainer,
            viewModel,
            viewBinding.storytellerStoryPager,
            lifecycleScope
        )

        binding?.let {
            with(it.storytellerStoryPager) {
                // With saving disabled the framework does not restore the pager's own position
                // when the view is recreated.
                setSaveFromParentEnabled(false)
                isSaveEnabled = false
                adapter = clipPagerAdapter
                orientation = ViewPager2.ORIENTATION_VERTICAL
                // Keeps one page on each side of the current page attached.
                offscreenPageLimit = 1
                setPageTransformer(NoOpPageTransformer())

                // Unregistering first stops the shared listener from being registered twice across
                // view recreations.
                unregisterOnPageChangeCallback(pageChangeListener)
                registerOnPageChangeCallback(pageChangeListener)
            }
        }

        // A null settings object counts as search disabled, since only an explicit true keeps the
        // button.
        val settings = ((settingsComponent as DataSourceComponentImpl).parent.settingsRepositoryProvider.get()
            as SettingsRepositoryImpl).getSettings()

        // The search button is hidden when search is disabled or when these clips already come from a search
        if (settings?.searchEnabled != true || (clipsSource as? SearchClipsSource)?.searchType != null) {
            binding?.storytellerClipFragmentSearchBtn?.visibility = View.GONE
        }

        binding?.let {
            with(it.storytellerClipFragmentTitle) {
                setTextColor(getUiGraph().activeTheme().colors.white.primary)
                FontHelper.applyFont(this, getUiGraph().activeTheme().font)
            }
        }

        val accent = getUiGraph().activeTheme().colors.primary
        // Tints both the determinate and indeterminate drawables, so the accent shows in either
        // progress mode.
        binding?.storytellerStoryPagerProgress?.let {
            it.progressTintList = ColorStateList.valueOf(accent)
            it.indeterminateTintList = ColorStateList.valueOf(accent)
        }

        // Forwards each pull-to-refresh level from a PullToRefreshHost parent; with any other
        // parent nothing is collected.
        getParentStoryFragment()?.ptrLevel?.onEach {
            viewModel.onPullToRefreshLevelChanged(it)
        }?.launchIn(viewLifecycleOwner.lifecycleScope)

        return binding?.root
    }

    /**
     * Releases this fragment's scope from the shared manager after the framework's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        clipsControllerManager.release(containerScope)
        actionCallback?.clear()
        actionCallback = null
    }

    /**
     * If a navigation callback already exists, a second call clears it and installs a new one on
     * the current root.
     */
    fun installKeyboardFocus() {
        // Clears any earlier callback first, so repeated calls from onConfigurationChanged never
        // leave two callbacks attached.
        val current = actionCallback
        if (current != null) {
            current.clear()
            actionCallback = null
        }
        // Only a QWERTY keyboard gets navigation; both the activity content root and this
        // fragment's root are prepared before the callback is stored.
        if (resources.configuration.keyboard == Configuration.KEYBOARD_QWERTY) {
            binding?.let { viewBinding ->
                val mainActivityRootView =
                    (requireActivity()).window.decorView.findViewById<ViewGroup>(android.R.id.content)
                val callBack = KeyboardNavigation(mainActivityRootView)
                KeyboardNavigation.prepare(mainActivityRootView)
                KeyboardNavigation.prepare(viewBinding.root)
                actionCallback = callBack

                with(viewBinding.root) {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                    viewTreeObserver?.removeOnGlobalFocusChangeListener(showBackButtonChangeListener)
                    viewTreeObserver?.addOnGlobalFocusChangeListener(showBackButtonChangeListener)
                    // Returns false when no callback is installed, so the key event carries on to
                    // other handlers.
                    setOnKeyListener { _, _, event ->
                        actionCallback?.onKeyEvent(event) ?: false
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.keyboard == Configuration.KEYBOARD_QWERTY) {
            installKeyboardFocus()
        } else {
            actionCallback?.clear()
            actionCallback = null
        }
    }

    /**
     * Only the non-embedded pager releases the clips player here; an embedded pager leaves it
     * running.
     */
    override fun onDestroyView() {
        if (!isEmbedded) {
            viewModel.clipsPlayer.release()
        }

        pager?.adapter = null
        // Must run before binding is nulled, because actionButtons reads the back and search
        // buttons from binding.
        actionCallback?.detach(actionButtons)
        super.onDestroyView()
        // The binding is still set at this point, so the focus listener is removed from the live
        // tree.
        binding?.root?.viewTreeObserver?.removeOnGlobalFocusChangeListener(
            showBackButtonChangeListener
        )
        binding = null
    }

    /**
     * Clears the ad context and back click listener; onResume installs both again, so they are
     * live only while resumed.
     */
    override fun onPause() {
        super.onPause()
        (adsContextProvider as AdsContextHolder).setContext(null, null)
        binding?.storytellerClipFragmentBackBtn?.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        binding?.let { viewBinding ->
            var next: Fragment? = this
            // Walks up the parent chain to the nearest ClipBackPressHandler and falls back to the
            // activity; with neither, a click does nothing.
            while (next != null && next !is ClipBackPressHandler) {
                next = next.parentFragment
            }
            val handler = next as? ClipBackPressHandler ?: activity as? ClipBackPressHandler

            viewBinding.storytellerClipFragmentBackBtn.setOnClickListener {
                if (handler != null) {
                    // Records the press time on the delegate before the handler runs.
                    backPressDelegate.lastBackPressTime = System.currentTimeMillis()
                    handler.onClipBackPressed()
                }
            }
        }

        (adsContextProvider as AdsContextHolder).setContext(
            AdContext(
                requireContext(),
                getUiGraph().activeTheme(),
                false,
            ),
            this
        )
    }

    /**
     * Reports whether the player is visible from the current inner page. An inner pager on page 0
     * gives true, on page 2 gives false, and a null pagerState reads as -1 and gives false. No
     * fragment found gives true.
     */
    override fun onStart() {
        super.onStart()
        val adapter = clipPagerAdapter
        val position = adapter.currentPosition
        val fragment = if (position >= 0 && position < adapter.items.size) {
            // Uses the "f" plus item id tag under which ViewPager2's FragmentStateAdapter stores
            // its page fragments.
            childFragmentManager.findFragmentByTag("f" + adapter.getItemId(position))
        } else {
            null
        }
        val innerFragment = fragment as? ClipInnerPagerFragment

        // Visible unless the current inner pager exists and is not on its first page
        val isPlayerVisible = if (innerFragment != null) {
            (innerFragment.pagerState?.currentPage ?: -1) == 0
        } else {
            true
        }

        Storyteller.setPlayerVisible(isPlayerVisible)
    }

    /**
     * Always reports the player as hidden once stopped.
     */
    override fun onStop() {
        binding?.root?.viewTreeObserver?.removeOnGlobalFocusChangeListener(
            showBackButtonChangeListener
        )
        super.onStop()
        Storyteller.setPlayerVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pager?.let { pager ->
            pager.getChildAt(0)?.isFocusable = false
            pager.getChildAt(0)?.isFocusableInTouchMode = false

            actionCallback?.let {
                it.attach(actionButtons)
                // The two actions move the pager one item back and one item forward.
                it.setActions(
                    { pager.currentItem = pager.currentItem - 1 },
                    { pager.currentItem = pager.currentItem + 1 },
                )
            }
        }

        // Without fragment animations the enter transition waits until loadClips returns, so the
        // first frame shows loaded clips.
        if (!useFragmentAnimations) {
            loggingService.info("animateWithFragmentAnimations called", "Storyteller")
            postponeEnterTransition()
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.loadClips()
                startPostponedEnterTransition()
            }
        } else {
            val em = (activity as ClipPagerActivity?)?.animatingFlow
            em?.onEach {
                viewModel.onAnimatingStateChanged(it)
            }?.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // invokeOnCompletion also runs on cancellation, so the progress bar is hidden however
        // initialize ends.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.initialize()
        }.invokeOnCompletion {
            binding?.storytellerStoryPagerProgress?.visibility = View.GONE
        }

        binding?.storytellerClipFragmentSearchBtn?.setOnClickListener {
            // Builds a clips search over this source's collection and hands the current UI theme
            // to that search's theme provider before opening it.
            val searchSource = SearchClipsSource(SearchType.CLIPS, false, clipsSource.collectionId())

            ((clipsControllerManager.containerOf(searchSource, containerScope) as DataSourceComponentImpl)
                .searchThemeProvider.get() as SearchThemeProvider).uiTheme = getUiGraph().uiTheme

            StorytellerPlayer.prepareForSearch(storytellerPlayer, this)

            val from = SearchFrom.CLIPS_PLAYER
            // Finds the category whose externalId matches the selected one; with nothing selected
            // it compares against null.
            val category = viewModel.clips.value.categories.firstOrNull {
                it.externalId == viewModel.selectedCategory.value?.externalId
            }

            SearchActivity.start(
                requireContext(),
                from,
                searchSource,
                category = category,
            )
        }

        // flowWithLifecycle limits header updates to when the fragment is at least started.
        viewModel.clips
            .map { it.header }
            .onEach { updateHeader(it) }
            .flowWithLifecycle(lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.events.onEach { event ->
            viewModel.consume(event)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.navigation.onEach { position ->
            pager?.setCurrentItem(position, true)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Every clips emission is handed to the adapter in full.
        viewModel.clips.onEach {
            clipPagerAdapter.submitClips(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.userInputEnabled.onEach {
            pager?.isUserInputEnabled = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Shows the progress bar while the emitted state reports loading and hides it otherwise.
        viewModel.u.onEach {
            binding?.storytellerStoryPagerProgress?.visibility = if (it.isLoading) View.VISIBLE else View.GONE
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Builds a fresh list on each read, skipping missing views, so it is empty once binding is
     * null.
     */
    val actionButtons: ArrayList<NavigableButton>
        get() = listOf(
            binding?.storytellerClipFragmentBackBtn,
            binding?.storytellerClipFragmentSearchBtn
        ).mapNotNullTo(ArrayList()) { v ->
            v?.let {
                NavigableButton(it)
            }
        }

    /**
     * Chooses the first matching case: a category source with a non-blank title shows text, then a
     * title drawable shows an image. After that a non-autoplay image URL is loaded, with the text
     * set only when the listener fires, and last a non-autoplay title shows text. With autoplay,
     * no category and no drawable the title stays empty. Exceptions are logged, not thrown.
     */
    private fun updateHeader(header: ClipsHeader) {
        val titleDrawable = clipsController.titleDrawable.value
        val imageUrl = header.imageUrl
        val title = header.title
        val category = viewModel.selectedCategory.value
        try {
            viewModel.tracker.currentTitle = title
            imageRequest?.dispose()
            // Clearing text first means a branch that sets nothing leaves the title blank.
            titleView?.text = ""
            if (clipsSource.category() != null && !title.isNullOrBlank()) {
                titleView?.text = title
            } else if (titleDrawable != null) {
                titleImage?.setImageDrawable(titleDrawable)
                titleImage?.visibility = View.VISIBLE
            } else if (!isAutoPlay && !imageUrl.isNullOrBlank()) {
                val listener = ImageLoadListener {
                    titleView?.text = title
                }
                titleImage?.let {
                    imageRequest = loadingManager.loadImage(it, imageUrl, listener)
                }
                titleImage?.contentDescription = title
            } else if (!isAutoPlay && !title.isNullOrBlank()) {
                titleView?.text = title
            }
        } catch (e: Exception) {
            loggingService.error("Error occured", e, "Storyteller")
        }
    }

    /**
     * Shifts the header views sideways by progress times screen width, capped at the width. With
     * width 1080, progress 0.5 gives 540 and 1.5 gives 1080; a negative progress is not capped.
     */
    fun setHeaderOffset(progress: Float, topMargin: Float) {
        val width = resources.displayMetrics.widthPixels.toFloat()
        val offset = (progress * width).coerceAtMost(width)
        binding?.storytellerClipFragmentHeader?.translationX = offset
        binding?.storytellerClipFragmentTitleImage?.translationX = offset
        binding?.storytellerClipFragmentSearchBtn?.translationX = offset
        binding?.storytellerClipFragmentBackBtn?.translationX = offset
        binding?.storytellerClipFragmentHeader?.let { header ->
            val params = header.layoutParams as ConstraintLayout.LayoutParams
            // The margin is truncated toward zero, so 24.7 becomes 24.
            params.topMargin = topMargin.toInt()
            header.layoutParams = params
        }
    }

    companion object
}
