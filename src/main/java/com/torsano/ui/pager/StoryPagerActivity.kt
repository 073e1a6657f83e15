/*
 * Hosts a full-screen story pager that pulls its services from the DI locator in onCreate and then
 * collects several view-model flows into handlers on this activity: UI state, story events, page
 * state, gestures, pager items and the loading flag. Downward vertical drag events shrink and
 * slide the pager container and fade its background. A later horizontal event either closes the
 * story or animates the container back. Story open events finish the activity, record the
 * dismissal and run the caller's callback. Lifecycle callbacks flip the view model's visibility
 * and player flags, and onDestroy cancels and clears the shared data session's jobs and pending
 * preloads.
 */
package com.torsano.ui.pager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.torsano.R
import com.torsano.data.CategoryLaunchTarget
import com.torsano.data.ClipLaunchTarget
import com.torsano.data.DefaultLaunchTarget
import com.torsano.data.PageScopeId
import com.torsano.databinding.StorytellerActivityPagerBinding
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.ads.ports.AdsContextProvider
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.settings.entities.Settings
import com.torsano.ui.UiThemeProvider
import com.torsano.ui.common.launchOnStarted
import com.torsano.ui.customviews.StorytellerPlayerImpl
import com.torsano.ui.debugtools.DebugToolItem
import com.torsano.ui.di.DataSourceComponentImpl
import com.torsano.ui.di.DiLocator
import com.torsano.ui.onboarding.OnboardingActivity
import com.torsano.ui.onboarding.OnboardingActivityTablet
import com.torsano.ui.pager.gestures.PageDragGesture
import com.torsano.ui.pager.gestures.PageDragHorizontal
import com.torsano.ui.pager.gestures.PageDragVertical
import com.torsano.ui.workarounds.ViewPagerLeakWorkaround
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

open class StoryPagerActivity :
    StorytellerBaseActivity(R.layout.storyteller_activity_pager) {

    /**
     * Extension functions declared here can read the activity's private members, such as
     * viewModel, binding and the drag fields.
     */
    companion object {
        /**
         * Used as the preview view's transition name.
         */
        private const val STORYTELLER_ANIMATION_OPTIONS = "STORYTELLER_ANIMATION_OPTIONS"

        /**
         * Only OpenStoryEvent is handled, and every other PagerBase event is ignored. finish()
         * runs before the analytics and transition override, and onClosed runs last of all.
         */
        private fun StoryPagerActivity.handleStoryEvent(event: PagerBase) {
            when (event) {
                is OpenStoryEvent -> {
                    // Both flags are set before the player is released and the activity finishes.
                    viewModel.isDismissing.value = true
                    viewModel.hasClosed = true
                    currentStoryId = event.storyId
                    val playNormalClosingAnimation = event.playNormalClosingAnimation
                    val onClosed = event.onClosed

                    // Gives up the player ownership that onCreate claimed through playerOwner.
                    storytellerPlayer.releaseOwnership(this)

                    finish()

                    val storyId = currentStoryId
                    val analyticsState = viewModel.analyticsTracker.value
                    val snapshot = analyticsState.currentSnapshot?.value

                    // Nothing is tracked when there is no snapshot, the snapshot is already
                    // dismissed, or no story id is set. The ad session ends only when the
                    // dismissal was tracked and the story or page is an ad.
                    if (snapshot != null && !snapshot.isDismissed) {
                        val story = snapshot.story
                        val page = snapshot.page
                        if (storyId != null) {
                            analyticsState.trackDismiss(snapshot, storyId)
                            if (story.isAd || page.isAd) {
                                analyticsState.endAdSession()
                            }
                        }
                    }
                    // Up to API 33 the close animation is zeroed with the deprecated
                    // overridePendingTransition, and on newer versions with
                    // overrideActivityTransition for the close type.
                    if (!playNormalClosingAnimation) {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                            @Suppress("DEPRECATION")
                            overridePendingTransition(0, 0)
                        } else {
                            overrideActivityTransition(
                                Activity.OVERRIDE_TRANSITION_CLOSE,
                                0,
                                0,
                                0
                            )
                        }
                    }
                    onClosed()
                }
                else -> {}
            }
        }

        /**
         * Vertical events move and scale the container and record pageDragProgress. A horizontal
         * event reads that progress to decide between closing and snapping back.
         */
        private fun StoryPagerActivity.handleGestureEvent(event: PageDragGesture) {
            when (event) {
                is PageDragVertical -> {
                    // The raw offset is stored before the sign check, so upward offsets are
                    // recorded too.
                    viewModel.dragDistance.update {
                        event.offsetY
                    }

                    loggingService
                        .log("${javaClass.simpleName}: onGestureEvent $event, distance = ${event.offsetY}", "Storyteller")

                    val distanceY = event.offsetY
                    // Only a positive (downward) offset transforms the view. Otherwise the
                    // progress is reset to 0, so the next horizontal event snaps back instead of
                    // closing.
                    if (distanceY > 0) {
                        val absDistance = abs(distanceY)
                        // With a pager height of 2000 and an offset of 400, rootViewScale is 0.8
                        // and scale is clamped to 0.95. The container therefore never shrinks
                        // below 95%.
                        val rootViewScale = 1 - (absDistance / binding.storytellerStoryPager.height)
                        val scale = max(0.95f, rootViewScale)
                        val translationFactor = 0.4f
                        // This is "anchored" factor - if the scale drops below the factor, it will continue the same translationY while changing scale
                        val newScale = rootViewScale * rootViewScale
                        // The value is refreshed only while newScale stays above the factor, and
                        // it is reset to 0 by the next horizontal event.
                        savedTranslationY = (if (newScale > translationFactor) newScale * distanceY else savedTranslationY)
                        val translationY = binding.storytellerStoryPagerLayout.y +
                            (if (newScale > translationFactor) newScale * distanceY else savedTranslationY) +
                            binding.storytellerStoryPagerLayout.paddingTop

                        binding.storytellerStoryPagerContainer.y = translationY
                        // A pivot of 0 keeps the container's top edge fixed while it scales.
                        binding.storytellerStoryPagerContainer.pivotY = 0.0f
                        binding.storytellerStoryPagerContainer.pivotY = 0.0f
                        binding.storytellerStoryPagerContainer.scaleX = scale
                        binding.storytellerStoryPagerContainer.scaleY = scale
                        binding.storytellerStoryPagerLayout.setBackgroundColor(Color.BLACK)
                        // The background alpha follows rootViewScale, so 0.8 gives 204 out of 255.
                        binding.storytellerStoryPagerLayout.background.alpha = (255 * rootViewScale).toInt()

                        // Carries this frame's scale to the horizontal handler, which treats it as
                        // how far the drag went.
                        pageDragProgress = rootViewScale

                        actionCallback?.onUserInteraction()
                    } else {
                        pageDragProgress = 0f
                    }
                }
                is PageDragHorizontal -> {
                    loggingService
                        .log("${javaClass.simpleName}: onGestureEvent $event", "Storyteller")
                    savedTranslationY = 0f
                    // The progress is read and then cleared, so a second horizontal event with no
                    // new drag always snaps back.
                    val dragProgress = pageDragProgress
                    pageDragProgress = 0f

                    // Closing needs progress strictly between 0 and 0.75, meaning a drag of more
                    // than a quarter of the pager height. At a height of 2000 an offset of 600
                    // gives 0.7 and closes, while an offset of 400 gives 0.8 and snaps back.
                    if (dragProgress > 0 && dragProgress < dismissThreshold) {
                        viewModel.closeStory(true, ClosedReason.GESTURE, onClosed = {})
                    } else {
                        val clearTransformedElements: () -> Unit = {}

                        // Restores an opaque background and animates the container back to the
                        // layout's top at full scale over 100 ms.
                        binding.storytellerStoryPagerLayout.setBackgroundColor(Color.BLACK)
                        binding.storytellerStoryPagerLayout.background.alpha = 255

                        binding.storytellerStoryPagerContainer
                            .animate()
                            .y(binding.storytellerStoryPagerLayout.y + binding.storytellerStoryPagerLayout.paddingTop)
                            .scaleX(1f)
                            .scaleY(1f)
                            .setListener(GestureAnimationListener(clearTransformedElements))
                            .setDuration(100)
                    }
                }
            }
        }

        // Image pages use their own uri, quizzes and polls their background; empty results fall back to the play card
        private fun StoryPagerActivity.getPageUri(page: Page) = run {
            val uri = when {
                Page.isImage(page) -> page.uri
                Page.isQuiz(page) -> page.engagementData.quiz.background
                Page.isPoll(page) -> page.background?.url ?: ""
                else -> page.playCardUri
            }
            if (uri == "") page.playCardUri else uri
        }
    }

    /**
     * Because progress is 1 minus drag/height, values below this mean the drag passed 25% of the
     * pager height.
     */
    private val dismissThreshold = 0.75f
    /**
     * Holds the last downward-drag scale, or 0 when there has been no downward drag since the last
     * horizontal event.
     */
    private var pageDragProgress = 0f

    /**
     * onCreate cancels this job and then replaces it with the story-event collector.
     */
    private var startedJob: Job? = null
    /**
     * onCreate cancels this job and then replaces it with the UI-state collector.
     */
    private var resumedJob: Job? = null
    private var collectJob: Job? = null
    /**
     * Set only from an OpenStoryEvent, and read back when tracking the dismissal.
     */
    private var currentStoryId: String? = null

    lateinit var binding: StorytellerActivityPagerBinding
    private val pagerLazy by lazy {
        PagerLazy(this)
    }
    /**
     * Built by the factory and also registered as a lifecycle observer in onCreate.
     */
    private val viewModel by viewModels<PagerStateHolder> { ViewModelFactoryProvider(this) }
    private lateinit var playbackTracker: PagerComponentHolder
    private lateinit var debugTools: DebugToolItem
    private lateinit var adsContextProvider: AdsContextProvider

    private val pageChangeCallback by lazy {
        StoryPageChangeCallback(this)
    }
    private val themeProvider by lazy {
        UiThemeProvider(this)
    }

    /**
     * Assigned in onCreate. dispatchKeyEvent, onPause, onResume and onDestroy all read it, so
     * onCreate must run first.
     */
    lateinit var storyAudioFocusManager: AudioFocusManager

    /**
     * Null until onCreate registers it, and onDestroy unregisters it only if it was set.
     */
    private var ringerModeReceiver: RingerModeReceiver? = null

    /**
     * Anchored translation that the vertical handler reuses once newScale drops to 0.4 or below.
     */
    private var savedTranslationY = 0.0f

    /**
     * The action callback sees every key first, and a true result consumes the event. Otherwise,
     * volume keys set the player volume to 1 and notify the audio focus manager, and the event
     * still reaches super so the system volume changes.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val volumeKeysInterceptedByAdsSdk = actionCallback?.onKeyEvent(event) ?: false
        if (volumeKeysInterceptedByAdsSdk) {
            return true
        }

        val audioFocusManager = storyAudioFocusManager
        val player = (storytellerPlayer as StorytellerPlayerImpl).player

        when (event.keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                audioFocusManager.volumeKeyPressed = true
                player?.volume = 1f
                audioFocusManager.onVolumeKeyPressed()
            }
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * Closes the story with the navigation-button reason before the default back handling runs.
     */
    override fun onBackPressed() {
        viewModel.closeStory(true, ClosedReason.NAV_BUTTON_TAPPED, onClosed = {})
        super.onBackPressed()
    }

    /**
     * All the lateinit services are assigned here from the app component, so every later callback
     * depends on this method having run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = StorytellerActivityPagerBinding.inflate(layoutInflater)

        // Child 0 of a ViewPager2 is its internal RecyclerView, and here it is kept from taking
        // focus.
        binding.storytellerStoryPager.getChildAt(0).isFocusable = false
        binding.storytellerStoryPager.getChildAt(0).isFocusableInTouchMode = false
        binding.storytellerStoryPagerPreview.transitionName = StoryPagerActivity.STORYTELLER_ANIMATION_OPTIONS
        binding.storytellerClipsPagerHeaderGroup.visibility = View.GONE
        binding.storytellerClipFragmentSearchBtn.visibility = View.GONE

        val appComponent = DiLocator.component()

        componentRegistry = appComponent.componentRegistryProvider.get()
        loggingService = appComponent.loggingServiceProvider.get()
        prefsService = appComponent.prefsServiceProvider.get()
        storytellerPlayer = appComponent.storytellerPlayerProvider.get()
        loadingManager = appComponent.loadingManagerProvider.get()
        playbackTracker = appComponent.playbackTrackerProvider.get()
        debugTools = appComponent.debugToolsProvider.get()
        adsContextProvider = appComponent.adsContextProviderProvider.get()
        storyAudioFocusManager = appComponent.storyAudioFocusManagerProvider.get()

        // The view model follows this lifecycle. isPlayerActive starts from isEmbeddedLazy and is
        // later set true in onStart and onResume.
        lifecycle.addObserver(viewModel)
        viewModel.isPlayerActive.value = isEmbeddedLazy.value

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Onboarding opens only when the preference flag is false, the mode is not CLIP, and the
        // active theme shows instructions. The flag is not written here.
        val seenOnboarding = prefsService.defaultPrefs.value
            .getBoolean("StorytellerUserPref.PREFS_KEY_ONBOARDING", false)
        if (!seenOnboarding && playbackModeLazy.value != PlaybackMode.CLIP) {
            if (themeProvider.themeManager.activeTheme(this, themeProvider.uiTheme).instructions.show) {
                val startStoryId = startStoryIdLazy.value
                val scope = clipScopeLazy.value
                val onboardingClass = if (resources.getBoolean(R.bool.storyteller_isTablet)) {
                    OnboardingActivityTablet::class.java
                } else {
                    OnboardingActivity::class.java
                }
                val intent = Intent(this, onboardingClass).putExtra("ARG_STORY_ID", startStoryId)
                // Each of the four launch target types is cast to Parcelable and stored under the
                // same key.
                val onboardingIntent = when (scope) {
                    is CategoryLaunchTarget -> intent.putExtra("ARG_SCOPE_ID", scope as Parcelable)
                    is ClipLaunchTarget -> intent.putExtra("ARG_SCOPE_ID", scope as Parcelable)
                    is DefaultLaunchTarget -> intent.putExtra("ARG_SCOPE_ID", scope as Parcelable)
                    is PageScopeId -> intent.putExtra("ARG_SCOPE_ID", scope as Parcelable)
                }
                startActivity(onboardingIntent)
            }
        }

        supportPostponeEnterTransition()

        // The field is cancelled before it is replaced, so it holds at most one live collector.
        resumedJob?.cancel()

        // launchWhenResumed suspends collection while the activity is not resumed, so the UI state
        // renders only while the activity is in the foreground.
        resumedJob = lifecycleScope.launchWhenResumed {
            viewModel
                .uiState
                .collect { state ->
                    state.render(this@StoryPagerActivity)
                }
        }

        startedJob?.cancel()

        // Story events and page state are collected only while the activity is started.
        startedJob = lifecycleScope.launchWhenStarted {
            viewModel
                .storyEvents
                .collect {
                    handleStoryEvent(it)
                }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.pagesState.collect { state ->
                state.bind(this@StoryPagerActivity)
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.gestureEvents.collect { event ->
                handleGestureEvent(event)
            }
        }

        // Registered here and unregistered in onDestroy.
        binding.storytellerStoryPager
            .registerOnPageChangeCallback(pageChangeCallback)

        // Keeps one page built on each side of the current page.
        binding.storytellerStoryPager.offscreenPageLimit = 1

        loggingService
            .log("${this@StoryPagerActivity.javaClass.simpleName}: Lifecycle onCreate, requestedOrientation $requestedOrientation", "Storyteller")

        binding.storytellerStoryPagerProgressBar.apply {
            val primaryColor = themeProvider.themeManager.activeTheme(this@StoryPagerActivity, themeProvider.uiTheme).colors.primary

            progressTintList = ColorStateList.valueOf(primaryColor)
            indeterminateTintList = ColorStateList.valueOf(primaryColor)
        }

        debugTools.attach(
            binding.storytellerStoryPagerContainer,
            viewModel,
            binding.storytellerStoryPager,
            lifecycleScope
        )

        // A WeakReference lets the player point at this activity without keeping it alive, and
        // handleStoryEvent releases this ownership.
        val playerImpl = storytellerPlayer as StorytellerPlayerImpl
        playerImpl.loggingService.log("[immediateOwn] Taking ownership $this", "StorytellerPlayerImpl")
        playerImpl.playerOwner = WeakReference(this)

        val storiesDataModel = viewModel.storiesDataModel
        launchOnStarted {
            storiesDataModel.observe(this@StoryPagerActivity)
        }

        // Search stays hidden when settings are missing, search is disabled, or the clip scope
        // carries a collection id.
        val settings: Settings? = (dataSourceLazy.value as DataSourceComponentImpl)
            .component.settingsRepositoryProvider.get().getSettings()
        if (settings?.enableSearch == true) {
            if ((clipScopeLazy.value as? ClipLaunchTarget)?.collectionId != null) {
                binding.storytellerClipFragmentSearchBtn.visibility = View.GONE
            }
        } else {
            binding.storytellerClipFragmentSearchBtn.visibility = View.GONE
        }

        launchOnStarted {
            // Items reach the adapter only when it is a StoryPagerAdapter, and are otherwise
            // dropped.
            viewModel.pagerItems.collect { items ->
                (pagerAdapter as? StoryPagerAdapter)?.onPagesChanged(items)
            }
        }

        // A plain launch collects until the lifecycle scope is destroyed, including while the
        // activity is stopped.
        lifecycleScope.launch {
            viewModel.isLoading.collect { isLoading ->
                binding.storytellerStoryPagerProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }

        // Registered here and unregistered in onDestroy.
        val intentFilter = IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION)
        ringerModeReceiver = RingerModeReceiver(this)
        registerReceiver(ringerModeReceiver, intentFilter)
    }

    /**
     * Resets the shared data session: it cancels the load job and the four preloader jobs, clears
     * the pending preload results, rewinds the page position and clears the current session.
     */
    override fun onDestroy() {
        super.onDestroy()

        val dataSession = storiesRepositoryLazy.value.dataSessionLazy.value
        dataSession.loadJob?.cancel()
        dataSession.pagePosition.index = 0

        val preloader = dataSession.preloader
        preloader.storiesJob?.cancel()
        preloader.pagesJob?.cancel()
        preloader.mediaJob?.cancel()
        preloader.adsJob?.cancel()
        preloader.pendingStories = null
        preloader.pendingPages = null
        preloader.pendingMedia = null
        preloader.pendingAds = null

        dataSession.sessionTracker.setCurrent(null, null)
        dataSession.state = 1

        // Clears the ads context that onResume set.
        adsContextProvider.updateContext(null, null)
        binding.storytellerStoryPager.unregisterOnPageChangeCallback(pageChangeCallback)

        (pagerAdapter as? StoryPagerAdapter)?.onPagesChanged(emptyList<Story>())
        ViewPagerLeakWorkaround.clear(binding.storytellerStoryPager)

        ringerModeReceiver?.let { unregisterReceiver(it) }
        storyAudioFocusManager.abandonFocus()
    }

    /**
     * Unregisters the volume observer that onResume registered, keeping the two calls paired.
     */
    override fun onPause() {
        super.onPause()
        binding.storytellerStoryPagerPreview.visibility = View.VISIBLE
        binding.storytellerStoryPager.visibility = View.VISIBLE

        val audioFocusManager = storyAudioFocusManager
        audioFocusManager.context.contentResolver.unregisterContentObserver(audioFocusManager.volumeObserver)

        viewModel.isPagerVisible.value = false
        viewModel.isPlayerActive.value = false
    }

    override fun onResume() {
        super.onResume()

        binding.storytellerStoryPagerPreview.visibility = View.VISIBLE
        binding.storytellerStoryPager.visibility = View.VISIBLE

        val audioFocusManager = storyAudioFocusManager
        // Observes all system settings URIs, including descendants, through the manager's volume
        // observer.
        audioFocusManager.context.contentResolver.registerContentObserver(
            android.provider.Settings.System.CONTENT_URI,
            true,
            audioFocusManager.volumeObserver
        )
        val isMuted = audioFocusManager.isMuted()
        // A mute state is emitted only when it differs from the last one recorded, on the
        // manager's own scope.
        if (isMuted != audioFocusManager.lastMutedState) {
            audioFocusManager.lastMutedState = isMuted
            audioFocusManager.scope.launch {
                audioFocusManager.mutedState.emit(isMuted)
            }
        }

        viewModel.isPagerVisible.value = true
        viewModel.isPlayerActive.value = true
        // Supplies the ads context with this activity and its current theme, and onPause and
        // onDestroy leave it in place until onDestroy clears it.
        adsContextProvider.updateContext(
            AdContext(
                this,
                themeProvider.themeManager.activeTheme(this, themeProvider.uiTheme),
                true),
            this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The bundle is emptied after the superclass fills it, so a recreated activity receives no
        // saved state.
        outState.clear()
    }

    override fun onStart() {
        super.onStart()

        binding.storytellerStoryPagerPreview.visibility = View.VISIBLE
        // The pager starts invisible behind the preview, and onResume makes it visible.
        binding.storytellerStoryPager.visibility =
            View.INVISIBLE

        viewModel.isPagerVisible.value = true
        viewModel.isPlayerActive.value = true

        val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // The navigation hint is announced on every start, but only while accessibility is
        // enabled.
        if (accessibilityManager.isEnabled) {
            val accessibilityEvent = AccessibilityEvent.obtain()
            accessibilityEvent.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            accessibilityEvent.className = javaClass.name
            accessibilityEvent.packageName = this.packageName
            accessibilityEvent.text.add("Swipe left or right with Two Fingers to navigate between stories.")
            accessibilityManager.sendAccessibilityEvent(accessibilityEvent)
        }
    }

    override fun onStop() {
        super.onStop()
        loggingService.log("${this@StoryPagerActivity.javaClass.simpleName}: Lifecycle onStop", "Storyteller")
        val viewModel: PagerStateHolder = viewModel
        // The pause runs in viewModelScope, so it is not cancelled along with this activity's
        // lifecycle scope.
        viewModel.viewModelScope.launch {
            viewModel.pauseSession()
        }
    }

    /**
     * Returns this activity's PagerStateHolder when that class is requested.
     */
    fun <T : ViewModel> provideViewModel(type: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        val t: T = (if (type == PagerStateHolder::class.java) viewModel else null) as T
        return t
    }
}
