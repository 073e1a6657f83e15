/*
 * Hosts a vertical clips pager inside a swipe-to-refresh root and swaps a fresh ClipPagerFragment2
 * into fragment_host whenever the collection, search query or category changes. Its settings live
 * in the arguments bundle, written by the companion create functions or by onInflate from XML
 * attributes. The clip scope (a category target or a search target) is rebuilt from those
 * arguments and the current category on every access, and each controller and DI container is
 * looked up under one scope handle. Drilling into a category pushes the previous category, clip
 * and feed type onto a stack, and back presses and reloads pop it before closing. The stack,
 * category and back flag are written to saved state, while a last-clip map and a transaction flag
 * in the companion are shared by every instance.
 */
package com.torsano.ui.pager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.torsano.R
import com.torsano.Storyteller
import com.torsano.cache.clips.SelectedClipsRepository
import com.torsano.data.CategoryLaunchTarget
import com.torsano.data.ClipLaunchTarget
import com.torsano.data.ClipScope
import com.torsano.data.ScopeHandle
import com.torsano.data.clips.ClipsRepository
import com.torsano.data.platform.LoggingService
import com.torsano.databinding.StorytellerFragmentHostBinding
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.usecases.analytics.ClipAnalyticsTracker2
import com.torsano.domain.usecases.analytics.ClipStacks
import com.torsano.ui.common.ActionMarker
import com.torsano.ui.common.ClipBackListener
import com.torsano.ui.common.ClipEventFlow
import com.torsano.ui.common.launchOnViewLifecycle
import com.torsano.ui.common.withArgs
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType
import com.torsano.ui.customviews.IsFollowingClips
import com.torsano.ui.customviews.PtrStateProvider
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.ClipsComponent
import com.torsano.ui.di.DiLocator
import com.torsano.ui.di.datasource.DataSourceComponent
import com.torsano.ui.list.StorytellerSearchDelegate
import com.torsano.ui.list.clips.StorytellerClipsController
import com.torsano.ui.list.clips.StorytellerClipsControllerManager
import com.torsano.ui.pager.delegates.ClipDelegate
import com.torsano.ui.pager.screenevents.ScreenEventDispatcher
import com.torsano.ui.search.SearchQuery
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.LinkedList

/**
 * Serves as the back listener, the category-change listener and the pull-to-refresh level provider
 * for the pager it hosts, and it forwards player and refresh commands from the outside to that
 * child.
 */
internal class StorytellerClipsFragmentOld :
    Fragment(),
    ClipBackListener,
    CategoriesChangedListener,
    PtrStateProvider {
    /**
     * Non-null only between onCreateView and onDestroyView. Callbacks that can finish after the
     * view is gone use _binding with safe calls, because binding would throw there.
     */
    private var _binding: StorytellerFragmentHostBinding? = null
    private val binding get() = _binding!!

    /**
     * Read from the arguments on each access, so setCollectionId takes effect at once. A missing
     * key gives an empty string, which setNewCollection then replaces with the search delegate's
     * collection.
     */
    val collectionId: String
        get() = requireArguments().getString("ARG_COLLECTION_ID") ?: ""

    /**
     * Read on each access. When it is non-null, scope switches from a category target to a search
     * target.
     */
    internal val searchInput: SearchQuery?
        get() = BundleCompat.getParcelable(
            requireArguments(),
            "ARG_CLIP_SEARCH_INPUT",
            SearchQuery::class.java
        )

    /**
     * The lazy argument properties below are read once, on first access. Later writes to their
     * keys are not seen by this instance.
     */
    private val initialCategory: String? by lazy {
        requireArguments().getString("ARG_CLIP_EMBEDDED_CATEGORY_ID")
    }
    internal val isInsideSwitcher: Boolean by lazy {
        requireArguments().getBoolean("ARG_IS_INSIDE_SWITCHER", false)
    }
    private val isEmbedded: Boolean by lazy {
        requireArguments().getBoolean("ARG_CLIP_IS_EMBEDDED", false)
    }
    internal val isFollowingEnabled: Boolean by lazy {
        requireArguments().getBoolean("ARG_FOLLOWING_ENABLED", false)
    }
    private val disableNestedFollowableCategories: Boolean by lazy {
        requireArguments().getBoolean(
            "ARG_DISABLE_NESTED_FOLLOWABLE_CATEGORIES",
            false
        )
    }
    /**
     * Falls back to the default ForYou feed when the argument is missing, for example when the
     * fragment is inflated from XML.
     */
    private val clipFeedType: EmbeddedClipsPageType by lazy {
        BundleCompat.getParcelable(
            requireArguments(),
            "ARG_EMBEDDED_CLIPS_TYPE",
            EmbeddedClipsPageType::class.java
        ) ?: EmbeddedClipsPageType.ForYou()
    }
    private val isAnimateActivity: Boolean by lazy {
        requireArguments().getBoolean("ARG_IS_ANIMATED", true)
    }

    /**
     * Uses arguments? rather than requireArguments, so it gives true even when no bundle is set.
     */
    private val isPtrEnabled: Boolean by lazy {
        arguments?.getBoolean("ARG_IS_PTR_ENABLED", true) ?: true
    }

    /**
     * Consulted only when back is pressed with an empty category stack.
     */
    private var _listener: StorytellerClipsFragment.Listener? = null

    /**
     * The category currently on screen. It is assigned only inside the commit coroutines, after
     * the child transaction is queued.
     */
    private var category: String? = null

    /**
     * Kept by hand in onAttach and onDetach. The launched commit coroutines check it and skip the
     * transaction once the fragment has been detached.
     */
    private var isAttached = false

    /**
     * The one handle that every controllerOf, containerOf and release call below is keyed by.
     */
    private val scopeHandle = ScopeHandle("StorytellerClipsFragment")

    private val clipsControllerManager: Provider<StorytellerClipsControllerManager>
        get() = (DiLocator.appComponent() as AppComponent).clipsControllerManager

    /**
     * Resolved again from the current scope on every access. For example, once category becomes
     * "news", this returns the controller for CategoryLaunchTarget(collectionId, "news",
     * isFollowingEnabled).
     */
    private val clipsController: StorytellerClipsController
        get() = clipsControllerManager.get().controllerOf(scope, scopeHandle)

    /**
     * The includeFollowing flag comes from the ARG_FOLLOWING_ENABLED argument. The scopes built in
     * setNewCollection and animateCategoryChange take it from clipFeedType instead.
     */
    private val scope: ClipScope
        get() = if (searchInput == null) {
            CategoryLaunchTarget(
                collectionId = collectionId,
                initialCategory = category,
                includeFollowing = isFollowingEnabled
            )
        } else {
            ClipLaunchTarget(
                searchQuery = searchInput!!,
                isNavigateToFirst = false
            )
        }

    /**
     * The DI container of the current scope. repoFlow and tracker both cast it to ClipsComponent.
     */
    private val scopeContainer: DataSourceComponent
        get() = clipsControllerManager.get().containerOf(scope, scopeHandle)

    private val screenEventsFlow: Provider<ScreenEventDispatcher>
        get() {
            return (DiLocator.appComponent() as AppComponent).screenEventsFlow
        }

    private val repoFlow: ActionMarker
        get() {
            return (scopeContainer as ClipsComponent).repoFlowProvider.get()
        }

    private val loggingService: LoggingService by lazy {
        LoggingService()
    }

    /**
     * Fetched from the current scope's container on each access. Methods that write several fields
     * copy it into a local first so that every write reaches the same instance.
     */
    internal val tracker: ClipAnalyticsTracker2
        get() {
            return (scopeContainer as ClipsComponent).trackerProvider.get()
        }

    /**
     * Only its ForYou or Following item list is cleared, in onDestroyView, depending on
     * clipFeedType.
     */
    private val fyfClipNavigationStack: ClipStacks by lazy { ClipStacks() }

    /**
     * The factory is assigned in onCreate, so this view model must not be touched before onCreate
     * runs.
     */
    private val clipsViewModel: PagerViewModel by viewModels { clipInnerPagerViewModelFactory }

    /**
     * Scoped to the activity, so its selectedCategory, progress, isPulling and isChangingCategory
     * values are shared with other fragments in that activity.
     */
    private val storytellerForYouSwitcherScreenDelegate: ClipDelegate by lazy {
        ViewModelProvider(requireActivity())[ClipDelegate::class.java]
    }

    private val storytellerSearchDelegate: StorytellerSearchDelegate by lazy {
        StorytellerSearchDelegate()
    }

    /**
     * The companion create functions always set this to true. A fragment inflated from XML keeps
     * the false default.
     */
    private val rememberLastClipPerCollection: Boolean by lazy {
        requireArguments().getBoolean("ARG_IS_REMEMBER_LAST", false)
    }

    /**
     * The collection used by the last committed setNewCollection. A reload rebuilds the pager only
     * when the current collectionId differs from it.
     */
    private var lastCollection = ""

    /**
     * Writes the new collection into the arguments. If the view already exists, the pager is
     * rebuilt at once with no category, search or start clip; otherwise onViewCreated picks the
     * new value up.
     */
    fun setCollectionId(newCollectionId: String) {
        val arguments = requireArguments()
        arguments.putString("ARG_COLLECTION_ID", newCollectionId)

        if (view != null) {
            setNewCollection(newCollectionId, null, null, null)
        }
    }

    /**
     * A null value brings the scope back to category mode. The current collection is kept.
     */
    internal fun setSearchInput(value: SearchQuery?) {
        requireArguments().putParcelable("ARG_CLIP_SEARCH_INPUT", value)
        if (view != null) {
            setNewCollection(collectionId, null, value, null)
        }
    }

    /**
     * Used as a stack through push and pop at the head. Each entry holds the category, the clip id
     * and the feed type to restore on back. It is saved and restored through ARG_CLIPS_NAV_STACK.
     */
    private val stack = LinkedList<EmbeddedClipsArgs>()

    private val _topInsetFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    internal val topInsetFlow: StateFlow<Int> = _topInsetFlow.asStateFlow()

    private val _bottomInsetFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    internal val bottomInsetFlow: StateFlow<Int> = _bottomInsetFlow.asStateFlow()

    /**
     * Each value is forwarded to the shared delegate's progress in onViewCreated.
     */
    private val _ptrLevel: MutableStateFlow<Float> = MutableStateFlow(0f)
    override val ptrLevel: StateFlow<Float> = _ptrLevel

    fun setBottomInset(inset: Int) {
        _bottomInsetFlow.value = inset
    }

    // Only ever grows: a smaller or zero inset is ignored
    fun setTopInset(inset: Int) {
        // Example: with lastTopInset at 40, an inset of 32 is dropped and an inset of 48 is stored
        // and published.
        if (inset >= lastTopInset && inset > 0) {
            lastTopInset = inset
            _topInsetFlow.value = inset
        }
    }

    /**
     * The value passed to each new child pager when it is created.
     */
    val topInset: Int
        get() = topInsetFlow.value
    val bottomInset: Int
        get() = bottomInsetFlow.value

    override fun onDetach() {
        super.onDetach()
        isAttached = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAttached = true
    }

    /**
     * Handles a fragment declared in XML. It takes the collection and the optional category from
     * the styled attributes, and writes the category key only when the attribute exists, so
     * initialCategory otherwise stays null. recycle must come after the reads, because the
     * TypedArray cannot be used once it is recycled.
     */
    @SuppressLint("ResourceType")
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)

        context.obtainStyledAttributes(attrs, R.styleable.StorytellerClipsFragment).apply {
            val argCategory = getString(R.styleable.StorytellerClipsFragment_storyteller_initial_category)
            val argCollectionId = getString(R.styleable.StorytellerClipsFragment_storyteller_collection_id)

            if (argCategory != null) {
                this@StorytellerClipsFragmentOld.withArgs(
                    "ARG_COLLECTION_ID" to argCollectionId,
                    "ARG_CLIP_EMBEDDED_CATEGORY_ID" to argCategory,
                )
            } else {
                this@StorytellerClipsFragmentOld.withArgs("ARG_COLLECTION_ID" to argCollectionId)
            }
            recycle()
        }
    }

    /**
     * Defaults to true. setShouldPlay writes it back into the arguments.
     */
    val shouldPlay: Boolean
        get() = requireArguments().getBoolean("ARG_SHOULD_PLAY", true)

    /**
     * Loaded in onViewCreated from ARG_CLIP_IS_BACK_ENABLED. It lets the first pager show back
     * navigation and makes the last category pop animate as a back move.
     */
    private var isInitialBackEnabled = false

    @Inject
    internal lateinit var clipInnerPagerViewModelFactory: PageSource

    /**
     * The factory must be assigned before clipsViewModel is first read. Every screen event that
     * arrives while the fragment is added unwinds the whole category stack, and this collection
     * lasts until the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appComponent = DiLocator.appComponent() as AppComponent
        clipInnerPagerViewModelFactory = appComponent.pageSourceProvider.get()

        screenEventsFlow.get().events
            .filter { isAdded }
            .onEach { goBackToStart() }
            .launchIn(lifecycleScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = StorytellerFragmentHostBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Replaced only through setOpenClipJob and setRefreshingJob, which cancel the previous job
     * first.
     */
    private var openClipJob: Job? = null
    private var refreshingJob: Job? = null

    private var lastTopInset: Int = 0

    fun reloadData() {
        internalReloadData()
    }

    /**
     * Starts at construction time, so a reload within 500 ms of creation is throttled as well.
     */
    private var lastReloadTime = System.currentTimeMillis()

    override fun onClipBackPressed() {
        handleBackPressed(closedReason = ClosedReason.BACK_BUTTON_TAPPED)
    }

    fun onClipNavBackPressed() {
        handleBackPressed(closedReason = ClosedReason.NAV_BUTTON_TAPPED)
    }

    /**
     * requireView throws IllegalStateException when there is no view. That exception, like any
     * other IllegalStateException thrown in the body, is swallowed, so the call then does nothing.
     * While categories are stacked, a reload only pops one level. Otherwise reloads are throttled.
     * Example: with lastReloadTime at 10_000 and the time now 10_400, the 400 ms gap is not over
     * 500, so only the spinner is stopped.
     */
    internal fun internalReloadData(openedReason: OpenedReason = OpenedReason.RELOAD_METHOD) {
        try {
            requireView()
            if (canGoBack) {
                popBackCategory()
            } else if (System.currentTimeMillis() - lastReloadTime > 500L) {
                // Resets the child's indexes and pending clip so that the reloaded feed starts at
                // its first clip.
                clipPagerFragment?.let {
                    val viewModel = it.viewModel.value
                    viewModel.currentIndex = 0
                    viewModel.previousIndex = 0
                    viewModel.pendingClip = null
                }
                stack.clear()
                tracker.paused = true
                tracker.openedReason = openedReason
                // Clears the companion map, which drops the remembered clips of every instance,
                // not only this one.
                collectionToLastClip.clear()

                if (lastCollection != collectionId) {
                    setNewCollection(collectionId, null, null, null)
                }
                clipsViewModel.clipRepository.clipsFlow()
                clipsController.setReloadingState(true)
                binding.root.isRefreshing = true
                clipsController.reloadData(
                    openAfterWith = true,
                    includeFollowing = isFollowingEnabled
                ) {
                    // The completion callback can run after the view is destroyed, hence the safe
                    // calls on _binding.
                    _binding?.root?.isRefreshing = false
                }
                lastReloadTime = System.currentTimeMillis()
            } else {
                binding.root.isRefreshing = false
            }
        } catch (ignore: IllegalStateException) {
        }
    }

    fun goBack() {
        popBackCategory()
    }

    /**
     * Pops every stacked entry in turn. Each pop launches its own commit, so the entry at the
     * bottom ends up on screen. With an empty stack the loop does not run and selectedCategory is
     * left as it is.
     */
    internal fun goBackToStart() {
        while (stack.size > 0) {
            popBackCategory()
        }
    }

    /**
     * With an empty stack it only clears the selected category. Otherwise it pops the head and
     * tells the delegate and the category navigator. It then plays the reverse animation.
     */
    private fun popBackCategory() {
        if (stack.size == 0) {
            storytellerForYouSwitcherScreenDelegate.selectedCategory.value = null
            return
        }
        val args = stack.pop()
        val category = args.category
        val clipId = args.clipId
        val clipFeedType = args.clipFeedType
        val currentFragmentClipFeedType =
            clipPagerFragment?.clipFeedType?.value ?: EmbeddedClipsPageType.ForYou(false)

        // Example: popping from a stack of two leaves one entry, so the move animates as back and
        // stays navigable. Popping the last entry animates as back only if isInitialBackEnabled is
        // set.
        val shouldAnimateThisAsBack = stack.size > 0 || isInitialBackEnabled
        val oldCategory = this.category
        storytellerForYouSwitcherScreenDelegate.selectedCategory.value = category
        (scopeContainer as ClipsComponent).categoryNavigatorProvider.get().onCategorySelected(category)
        animateCategoryChange(
            category,
            clipId,
            isReverseAnimation = true,
            shouldAnimateThisAsBack,
            oldCategory,
            isFromNavigatableCategories = stack.size > 0,
            clipFeedType,
            currentFragmentClipFeedType
        )
    }

    /**
     * With an empty stack this is a top-level back. The listener is asked first, and a close is
     * tracked when the listener handled it or the fragment is not embedded. An embedded fragment
     * whose back no listener handles still finishes the activity.
     */
    private fun handleBackPressed(closedReason: ClosedReason) {
        if (stack.isEmpty()) {
            val isBackPressedHandled = _listener?.onTopLevelBackPressed() == true
            if (isBackPressedHandled || !isEmbedded) {
                tracker.trackClosed(closedReason.serializedValue)
            }
            if (isEmbedded) {
                if (isBackPressedHandled) {
                    loggingService.log("Top level back was handled by the listener", "Storyteller")
                } else {
                    loggingService.log(
                        "seems like no listener handled top level back button, calling onBackPressedDispatcher",
                        "Storyteller"
                    )
                    activity?.finish()
                }
            } else {
                activity?.finish()
                // Suppresses the close transition. Up to API 33 the deprecated
                // overridePendingTransition is used, and on later versions
                // overrideActivityTransition with the close type.
                if (!isAnimateActivity) {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                        @Suppress("DEPRECATION")
                        activity?.overridePendingTransition(0, 0)
                    } else {
                        activity?.overrideActivityTransition(
                            Activity.OVERRIDE_TRANSITION_CLOSE,
                            0, 0, 0
                        )
                    }
                }
            }
            return
        }
        if (stack.isEmpty()) {
            tracker.trackClosed(closedReason.serializedValue)
        }
        popBackCategory()
    }

    /**
     * @param oldCategory caller's ClipCategory id
     * @param oldClipId old active clip id
     */
    override fun onCategoriesChanged(
        oldCategory: String?,
        oldClipId: String?,
        newCategory: String,
    ) {
        // The flag lives in the companion, so a change in progress in any instance makes others
        // drop category changes until its doAfterAnim runs. Requests are dropped, not queued.
        if (hasTransactionInProgress) return

        hasTransactionInProgress = true
        storytellerForYouSwitcherScreenDelegate.isChangingCategory.value = true
        // Pushes the category, clip and feed type on screen before the switch, so that a back
        // press restores them. The new feed is always ForYou(false).
        val currentFragmentClipFeedType =
            clipPagerFragment?.clipFeedType?.value ?: EmbeddedClipsPageType.ForYou(false)
        val newClipFeedType = EmbeddedClipsPageType.ForYou(false)
        stack.push(
            EmbeddedClipsArgs(
                oldCategory,
                oldClipId,
                currentFragmentClipFeedType
            )
        )
        storytellerForYouSwitcherScreenDelegate.selectedCategory.value = newCategory
        animateCategoryChange(
            category = newCategory,
            clipId = null,
            isReverseAnimation = false,
            animateThisAsBack = true,
            oldCategory = oldCategory,
            isFromNavigatableCategories = true,
            newClipFeednType = newClipFeedType,
            currentFragmentClipFeedType = currentFragmentClipFeedType,
            doAfterAnim = { hasTransactionInProgress = false }
        )
    }

    /**
     * Builds the pager for the target category and commits it with a forward or reverse animation.
     * Refresh is disabled for a ForYou(false) target; other feed types go through
     * enableSwipeRefresh.
     */
    private fun animateCategoryChange(
        category: String?,
        clipId: String?,
        isReverseAnimation: Boolean,
        animateThisAsBack: Boolean,
        oldCategory: String?,
        isFromNavigatableCategories: Boolean = false,
        newClipFeednType: EmbeddedClipsPageType,
        currentFragmentClipFeedType: EmbeddedClipsPageType,
        doAfterAnim: suspend () -> Unit = {},
    ) {
        if (newClipFeednType == EmbeddedClipsPageType.ForYou(false)) {
            disableSwipeRefresh()
        } else {
            enableSwipeRefresh(newClipFeednType)
        }
        val currentFragment = childFragmentManager.findFragmentById(
            R.id.fragment_host
        ) as? ClipPagerFragment2

        // Reads the clip from the child actually in fragment_host, which becomes oldClipId for the
        // new pager.
        val clip = currentFragment?.viewModel?.value?.currentClip?.value
        // includeFollowing comes from this fragment's clipFeedType, not from newClipFeednType.
        val newScope =
            CategoryLaunchTarget(
                collectionId = collectionId,
                initialCategory = category,
                includeFollowing = clipFeedType is EmbeddedClipsPageType.Following
            )
        // setting up new theme for fragments before they inflate views to the hierarchy
        (clipsControllerManager.get().containerOf(newScope, scopeHandle) as ClipsComponent)
            .themeHolderProvider.get().theme = clipsViewModel.dependencies.value.theme

        // The new pager never animates the activity. Its back button is kept enabled when the move
        // comes from navigable categories.
        val clipPagerFragment = ClipPagerFragment2.newInstance(
            newScope = newScope,
            isEmbedded = isEmbedded,
            isInitialBackEnabled = animateThisAsBack,
            isAnimateActivity = false,
            isInsideSwitcher = isInsideSwitcher,
            doNotDisableButton = isFromNavigatableCategories,
            disableNestedFollowableCategories = disableNestedFollowableCategories,
            clipFeedType = newClipFeednType,
            currentFragmentClipsFeedType = currentFragmentClipFeedType,
            topInset = topInset,
            oldClipId = clip?.id,
            clipId = clipId
        )

        // clipsController still resolves with the old category at this point, because category is
        // assigned only after the commit. State and the current clip pass between the two
        // controllers before the handle is released.
        val oldController = clipsControllerManager.get().controllerOf(newScope, scopeHandle)
        oldController.copyOldStateForCategoryNav(
            newController = clipsController,
            state = clip
        )
        clipsControllerManager.get().release(scopeHandle)

        // ATOMIC start means the coroutine cannot be cancelled before it begins, so the finally
        // block, and with it doAfterAnim, runs even if the scope is cancelled first. This is what
        // resets the companion transaction flag.
        lifecycleScope.launch(start = CoroutineStart.ATOMIC) {
            try {
                // If the fragment was detached or destroyed meanwhile, nothing is committed.
                // clipPagerFragment and category are then skipped, but doAfterAnim still runs.
                if (!isAttached || !isActive) return@launch
                childFragmentManager.commit {
                    // Example: a back pop (isReverseAnimation true) uses the start_* animations,
                    // and a drill-down uses the end_* ones.
                    if (isReverseAnimation) {
                        setCustomAnimations(R.anim.start_enter_anim, R.anim.start_exit_anim)
                    } else {
                        setCustomAnimations(R.anim.end_enter_anim, R.anim.end_exit_anim)
                    }
                    replace(R.id.fragment_host, clipPagerFragment)
                }
                this@StorytellerClipsFragmentOld.clipPagerFragment = clipPagerFragment
                this@StorytellerClipsFragmentOld.category = category
            } finally {
                doAfterAnim()
            }
        }
    }

    /**
     * Clears the navigation stack that matches this fragment's feed type and the shared selected
     * category before the view is torn down. The binding is nulled last.
     */
    override fun onDestroyView() {
        fyfClipNavigationStack.run {
            (if (clipFeedType is EmbeddedClipsPageType.ForYou) forYouStack else followingStack).items.clear()
        }
        storytellerForYouSwitcherScreenDelegate.selectedCategory.value = null
        super.onDestroyView()
        _binding = null
    }

    /**
     * Releases the scope handle, then cancels the tracker's session and progress jobs and clears
     * pendingReplay. A single tracker instance is held in a local for all these writes.
     */
    override fun onDestroy() {
        clipsControllerManager.get().release(scopeHandle)
        val tracker = tracker
        tracker.sessionJob?.cancel()
        tracker.sessionJob = null
        tracker.progressJob?.cancel()
        tracker.progressJob = null
        tracker.pendingReplay = false
        super.onDestroy()
    }

    private var clipPagerFragment: ClipPagerFragment2? = null

    /**
     * Restores state and wires the view. hasInitialCategory is set only when a category argument
     * exists and is true only if that value is not blank. The clip id comes from saved state
     * before ARG_START_CLIP_ID, the category only from saved state, and the search input from
     * saved state before the arguments.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        this.lastCollection = requireArguments().getString("ARG_COLLECTION_ID") ?: ""
        val initialCategory = initialCategory
        if (initialCategory != null) {
            clipsViewModel.hasInitialCategory = initialCategory.isNotBlank()
        }
        val clipId =
            savedInstanceState?.getString("ARG_CLIP_ID") ?: requireArguments().getString("ARG_START_CLIP_ID")
        val clipCategory = savedInstanceState?.getString("ARG_CLIP_CATEGORY_ID")
        val searchInput: SearchQuery? =
            savedInstanceState?.let {
                BundleCompat.getParcelable(it, "ARG_CLIP_SEARCH_INPUT", SearchQuery::class.java)
            } ?: BundleCompat.getParcelable(requireArguments(), "ARG_CLIP_SEARCH_INPUT", SearchQuery::class.java)
        isInitialBackEnabled = requireArguments().getBoolean("ARG_CLIP_IS_BACK_ENABLED", false)
        // Appends the saved stack entries to the current stack in their saved order. No saved
        // state adds nothing.
        stack.addAll(
            savedInstanceState?.let {
                BundleCompat.getParcelableArrayList(
                    it,
                    "ARG_CLIPS_NAV_STACK",
                    EmbeddedClipsArgs::class.java
                )
            }?.let { LinkedList<EmbeddedClipsArgs>(it) } ?: LinkedList<EmbeddedClipsArgs>()
        )

        // A pull-to-refresh clears the pending replay and starts a reload tagged as
        // pull-to-refresh. That reload is still subject to the stack check and the 500 ms
        // throttle.
        binding.root.setOnRefreshListener {
            this.tracker.pendingReplay = false
            binding.root.isRefreshing = true
            internalReloadData(OpenedReason.PULL_TO_REFRESH)
        }
        _ptrLevel.onEach { progress ->
            storytellerForYouSwitcherScreenDelegate.progress.value = progress
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The reason is chosen only for embedded fragments with no non-blank initial category. A
        // deeplink wins over following, and following wins over a plain embedded open.
        if (isEmbedded && !clipsViewModel.hasInitialCategory) {
            val openedReason = if (requireArguments().getBoolean("ARG_IS_OPENED_REASON_DEEPLINK", false)) {
                OpenedReason.DEEPLINK
            } else if (isFollowingEnabled) {
                OpenedReason.SWIPE
            } else OpenedReason.EMBEDDED_CLIPS_OPEN
            tracker.openedReason = openedReason
        }

        // Every drag emission marks pulling, and the flag is cleared when the flow completes or is
        // cancelled with the view lifecycle.
        this.binding.root
            .dragState
            .onEach {
                storytellerForYouSwitcherScreenDelegate.isPulling.value = true
            }
            .onCompletion {
                storytellerForYouSwitcherScreenDelegate.isPulling.value = false
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        launchOnViewLifecycle {
            clipsController.clipsCategories.collect { clipsCategories ->
                storytellerSearchDelegate.setIsClipsExists(clipsCategories.isNotEmpty())
            }
        }

        // Resets the counters and the feed source, and sets the selected clip to Clip.EMPTY,
        // before the pager is built. The casts assume the tracker's repository is a
        // ClipsRepository whose cache is a SelectedClipsRepository.
        val tracker = tracker
        tracker.viewedClipsCount = 0
        tracker.swipeCount = 0
        ((tracker.repository.source as ClipsRepository).cache as SelectedClipsRepository)
            .selectedClipFlow
            .update { Clip.EMPTY }
        tracker.feedSource.reset()

        launchOnViewLifecycle {
            // Only the false transition is acted on: it stops the spinner, and the safe call
            // guards against a destroyed view.
            clipsViewModel.loadingState.collect { isLoading ->
                if (!isLoading) _binding?.root?.isRefreshing = false
            }
        }
        setNewCollection(collectionId, clipCategory, searchInput, clipId)
    }

    /**
     * Always enabled, and it routes system back to the nav-button back path.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@StorytellerClipsFragmentOld.onClipNavBackPressed()
            }
        }

    /**
     * Removing and adding again keeps the callback registered once and makes it the most recent,
     * which the dispatcher calls first. It is tied to the view lifecycle, and it is not registered
     * when the fragment sits inside a switcher.
     */
    override fun onResume() {
        super.onResume()
        backPressedCallback.remove()
        if (!isInsideSwitcher) {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                this.backPressedCallback
            )
        }
    }

    override fun onPause() {
        super.onPause()
        clipsViewModel.clipRepository.clipsFlow()
    }

    /**
     * onViewCreated reads ARG_CLIP_ID, ARG_CLIP_CATEGORY_ID and ARG_CLIPS_NAV_STACK back. The
     * stack is copied into an ArrayList because putParcelableArrayList takes one.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("ARG_SHOULD_PLAY", shouldPlay)
        outState.putString(
            "ARG_CLIP_ID",
            lastNonAdClip?.id
        )
        outState.putString("ARG_CLIP_CATEGORY_ID", this.category)
        outState.putBoolean("ARG_CLIP_IS_BACK_ENABLED", isInitialBackEnabled)
        outState.putParcelableArrayList("ARG_CLIPS_NAV_STACK", ArrayList(stack))
    }

    /**
     * Null when no ClipPagerFragment2 sits in fragment_host.
     */
    private val lastNonAdClip: Clip?
        get() = (childFragmentManager.findFragmentById(R.id.fragment_host) as? ClipPagerFragment2)?.clipsCollection

    /**
     * Records the last clip id per collection in the companion map, which all instances share.
     * Null is stored when no pager is present.
     */
    override fun onStop() {
        super.onStop()
        if (rememberLastClipPerCollection) {
            collectionToLastClip[collectionId] = lastNonAdClip?.id
        }
    }

    /**
     * Example: ForYou(false) without force does nothing, while with force it enables refresh. Any
     * other feed type enables refresh unless the scope is a category target with a non-empty
     * initial category.
     */
    internal fun enableSwipeRefresh(
        clipFeedType: EmbeddedClipsPageType,
        force: Boolean = false,
    ) {
        if (force && clipFeedType == EmbeddedClipsPageType.ForYou(false)) {
            enableSwipeRefreshInternal()
        } else if (clipFeedType != EmbeddedClipsPageType.ForYou(false)) {
            val scope = scope
            if (scope !is CategoryLaunchTarget || scope.initialCategory.isNullOrEmpty()) {
                enableSwipeRefreshInternal()
            }
        }
    }

    /**
     * While a refresh is running the control is left enabled, so the spinner is not cut off.
     */
    internal fun disableSwipeRefresh() {
        if (binding.root.isRefreshing) return
        binding.root.isEnabled = false
    }

    /**
     * True only if the pager is resumed, settled and at its page limit and no category is stacked.
     * With no pager it is false. It also writes the result into isEnabled.
     */
    fun canBeRefreshed(): Boolean {
        val canBeRefreshed =
            clipPagerFragment?.let { pagerFragment ->
                pagerFragment.isResumed && pagerFragment.viewModel.value.isSettled.value &&
                    pagerFragment.pageLimit.value && !canGoBack
            } ?: false
        binding.root.isEnabled = canBeRefreshed
        return canBeRefreshed
    }

    /**
     * With no pager it enables refresh. Unlike canBeRefreshed, it ignores the category stack.
     */
    internal fun enableSwipeRefreshInternal() {
        binding.root.isEnabled =
            clipPagerFragment
                ?.let {
                    it.isResumed && it.viewModel.value.isSettled.value && it.pageLimit.value
                } ?: true
    }

    internal fun executeInitialCategoryNavigation() {
        clipsViewModel.loadingState.value = true
        binding.root.isRefreshing = false
    }

    /**
     * requirePlayer is reached only after the null check on storytellerPlayer.
     */
    fun onUnbindPlayer() {
        val pagerFragment = clipPagerFragment
        if (pagerFragment != null && pagerFragment.storytellerPlayer != null) {
            pagerFragment.requirePlayer().unbind(pagerFragment)
        }
    }

    internal fun setPlayingState(shouldPlay: Boolean) {
        setShouldPlay(value = shouldPlay)
    }

    /**
     * Writes to the arguments first, so pagers created later and recreation see the value. Then it
     * pushes the value into the child's view model, but only if that child is added.
     */
    fun setShouldPlay(value: Boolean) {
        requireArguments().putBoolean("ARG_SHOULD_PLAY", value)
        val fragment = childFragmentManager.findFragmentById(R.id.fragment_host) as? ClipPagerFragment2
        if (fragment != null) {
            if (fragment.isAdded) {
                fragment.viewModel.value.shouldPlay.value = value
            } else {
                fragment.loggingService.warn("Trying to set shouldPlay while fragment is not added")
            }
        }
    }

    /**
     * Pauses the current clip and reports whether the child's feed is the Following feed.
     */
    fun onPausePlayer() {
        val pagerFragment = clipPagerFragment
        if (pagerFragment != null && pagerFragment.storytellerPlayer != null && pagerFragment.isAdded) {
            pagerFragment.requirePlayer().pause(
                pagerFragment.viewModel.value.currentClip.value.id,
                IsFollowingClips(pagerFragment.viewModel.value.clipFeedType.value is EmbeddedClipsPageType.Following)
            )
        }
    }

    /**
     * Resumes only when the pager's view model reports it as resumable. The resume runs in the
     * pager's own lifecycleScope, so it is cancelled if that pager is destroyed.
     */
    fun onResumePlayer() {
        val fragment: Fragment? = clipPagerFragment
        if (fragment != null && fragment.isAdded) {
            val pagerFragment = clipPagerFragment
            if (pagerFragment != null && pagerFragment.viewModel.value.isResumable.value && pagerFragment.isAdded) {
                pagerFragment.lifecycleScope.launch {
                    pagerFragment.requirePlayer().resume()
                }
            }
        }
    }

    fun setListener(listener: StorytellerClipsFragment.Listener) {
        _listener = listener
    }

    /**
     * animateCategoryChange copies this theme into each new scope's theme holder before the pager
     * is created.
     */
    fun updateClipsTheme(theme: UiTheme) {
        clipsViewModel.dependencies.value.theme = theme
    }

    /**
     * The category is checked against those loaded by the current controller. The change is posted
     * to the view, with a null old category and the last clip id as what to restore.
     */
    private fun setNavigateToCategory(categoryId: String) {
        if (isValidCategory(categoryId)) {
            requireView().post {
                onCategoriesChanged(null, lastNonAdClip?.id, categoryId)
            }
        } else {
            loggingService.warn("Invalid category: $categoryId")
        }
    }

    /**
     * Needs an exact match. An empty category list always gives false.
     */
    private fun isValidCategory(categoryId: String): Boolean =
        availableCategories.firstOrNull { it == categoryId } != null

    private val availableCategories: List<String> get() = clipsController.clipsCategories.value

    /**
     * Cancels the previous job, so a commit that has not yet run is dropped and only the latest
     * collection is committed.
     */
    private fun setOpenClipJob(job: Job) {
        openClipJob?.cancel()
        openClipJob = job
    }

    /**
     * Keeps a single collector of repository events that stops the spinner.
     */
    private fun setRefreshingJob(job: Job) {
        refreshingJob?.cancel()
        refreshingJob = job
    }

    /**
     * Rebuilds the pager for a collection or a search. A blank id falls back to the search
     * delegate's collection, and includeFollowing follows clipFeedType. The refreshing job is set
     * and the loading state cleared before any controller state is copied.
     */
    private fun setNewCollection(
        collectionId: String,
        clipCategory: String?,
        searchInput: SearchQuery?,
        clipId: String?,
    ) {
        val collection = if (collectionId.isBlank()) storytellerSearchDelegate.collection else collectionId
        val scope =
            if (searchInput == null) {
                CategoryLaunchTarget(
                    collectionId = collection,
                    initialCategory = clipCategory,
                    includeFollowing = clipFeedType is EmbeddedClipsPageType.Following
                )
            } else {
                ClipLaunchTarget(
                    searchQuery = searchInput,
                    isNavigateToFirst = false,
                    collectionId = collection
                )
            }

        clipsControllerManager.get().release(scopeHandle)
        this.binding.root.isRefreshing = false
        setRefreshingJob(
            (repoFlow as ClipEventFlow).events
                .onEach {
                    _binding?.root?.isRefreshing = false
                }
                .launchIn(viewLifecycleOwner.lifecycleScope),
        )

        clipsViewModel.loadingState.value = false
        // Copies state between the controller for the new scope and the one for the current scope,
        // with no clip, and then releases the handle again.
        clipsControllerManager.get().controllerOf(scope, scopeHandle)
            .copyOldStateForCategoryNav(newController = clipsController)
        clipsControllerManager.get().release(scopeHandle)

        // The back button is enabled when the initial flag is set or categories are stacked.
        // Unlike category navigation, this keeps the activity animation and the pull-to-refresh
        // arguments.
        val clipPagerFragment = ClipPagerFragment2.newInstance(
            newScope = scope,
            isEmbedded = this.isEmbedded,
            isInitialBackEnabled = isInitialBackEnabled || stack.isNotEmpty(),
            isAnimateActivity = isAnimateActivity,
            isInsideSwitcher = isInsideSwitcher,
            disableNestedFollowableCategories = disableNestedFollowableCategories,
            clipFeedType = clipFeedType,
            topInset = topInset,
            isPtrEnabled = isPtrEnabled
        )
        // Assigned before the commit runs, while category and lastCollection change only once the
        // transaction is queued. The commit is skipped entirely when detached.
        this.clipPagerFragment = clipPagerFragment
        setOpenClipJob(
            this.lifecycleScope.launch {
                if (!isAttached) return@launch
                childFragmentManager.commit {
                    replace(R.id.fragment_host, clipPagerFragment)
                }
                this@StorytellerClipsFragmentOld.category = clipCategory
                lastCollection = collection
            }
        )
    }

    /**
     * True while at least one category entry is stacked, which also blocks refresh through
     * canBeRefreshed.
     */
    val canGoBack get() = stack.size > 0

    /**
     * Both fields are static, so they are shared by every instance in the process.
     */
    companion object {
        private val collectionToLastClip = mutableMapOf<String, String?>()

        private var hasTransactionInProgress = false

        /**
         * The deeplink flag is set whenever the configuration has any open reason. Following and
         * nested-category options stay off.
         */
        fun create(
            configuration: Storyteller.StorytellerClipCollectionConfiguration,
            topLevelBackEnabled: Boolean = false,
        ): StorytellerClipsFragmentOld =
            create(
                collectionId = configuration.collectionId,
                initialCategory = configuration.categoryId,
                startClipId = configuration.clipId,
                topLevelBackEnabled = topLevelBackEnabled,
                isOpenedReasonDeeplink = configuration.openReason != null,
                isFollowingEnabled = false,
                disableNestedFollowableCategories = false
            )

        /**
         * Create a new fragment to show clips.
         *
         * @param collectionId ID of collection from which to show clips
         * @return A new instance of fragment
         */
        fun create(
            collectionId: String,
            initialCategory: String? = null,
            startClipId: String? = null,
            topLevelBackEnabled: Boolean = false,
            isOpenedReasonDeeplink: Boolean = false,
            isFollowingEnabled: Boolean = false,
            disableNestedFollowableCategories: Boolean = false,
        ): StorytellerClipsFragmentOld {
            // This public entry point always builds an embedded fragment without the activity
            // animation.
            return create(
                collectionId = collectionId,
                initialCategory = initialCategory,
                startClipId = startClipId,
                topLevelBackEnabled = topLevelBackEnabled,
                isEmbedded = true,
                isAnimateActivity = false,
                isOpenedReasonDeeplink = isOpenedReasonDeeplink,
                isFollowingEnabled = isFollowingEnabled,
                disableNestedFollowableCategories = disableNestedFollowableCategories
            )
        }

        /**
         * Writes every option into the arguments that the lazy properties and getters read.
         * Remembering the last clip is always turned on.
         */
        internal fun create(
            collectionId: String,
            initialCategory: String? = null,
            searchInput: SearchQuery? = null,
            startClipId: String? = null,
            topLevelBackEnabled: Boolean = false,
            isEmbedded: Boolean = false,
            isAnimateActivity: Boolean = false,
            isOpenedReasonDeeplink: Boolean = false,
            isFollowingEnabled: Boolean = false,
            isInsideSwitcher: Boolean = false,
            disableNestedFollowableCategories: Boolean = false,
            clipFeedType: EmbeddedClipsPageType = EmbeddedClipsPageType.ForYou(),
            isPtrEnabled: Boolean = true,
        ): StorytellerClipsFragmentOld {
            val fragment = StorytellerClipsFragmentOld()
            return fragment.withArgs(
                "ARG_CLIP_EMBEDDED_CATEGORY_ID" to initialCategory,
                "ARG_COLLECTION_ID" to collectionId,
                "ARG_CLIP_SEARCH_INPUT" to searchInput,
                "ARG_START_CLIP_ID" to startClipId,
                "ARG_CLIP_IS_BACK_ENABLED" to topLevelBackEnabled,
                "ARG_CLIP_IS_EMBEDDED" to isEmbedded,
                "ARG_IS_ANIMATED" to isAnimateActivity,
                "ARG_IS_OPENED_REASON_DEEPLINK" to isOpenedReasonDeeplink,
                "ARG_IS_REMEMBER_LAST" to true,
                "ARG_FOLLOWING_ENABLED" to isFollowingEnabled,
                "ARG_EMBEDDED_CLIPS_TYPE" to clipFeedType,
                "ARG_IS_INSIDE_SWITCHER" to isInsideSwitcher,
                "ARG_DISABLE_NESTED_FOLLOWABLE_CATEGORIES" to disableNestedFollowableCategories,
                "ARG_IS_PTR_ENABLED" to isPtrEnabled
            )
        }
    }
}
