/*
 * Hosts one embedded clips fragment full screen, choosing its arguments from the clips source the
 * lazy initializer yields (category, search or default) and from intent extras. onCreate wires
 * dependencies and inflates the layout. It then decides whether open and close transitions play,
 * and adds the fragment. onResume takes transient audio focus and onDestroy releases it. Back
 * presses are throttled to one per second and may be handed to the fragment instead of closing the
 * activity, while animatingFlow is cleared shortly after the window attaches.
 */
package com.torsano.ui.pager

import android.app.Activity
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.torsano.R
import com.torsano.data.CategoryClipsSource
import com.torsano.data.DefaultClipsSource
import com.torsano.data.SearchClipsSource
import com.torsano.databinding.StorytellerClipPagerHostBinding
import com.torsano.ui.common.BaseActivity
import com.torsano.ui.common.SdkChecks
import com.torsano.ui.common.WindowInsetsHelper
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator
import com.torsano.ui.pager.delegates.BackPressDelegate
import com.torsano.ui.search.SearchQuery
import kotlinx.coroutines.flow.MutableStateFlow

open class ClipPagerActivity : BaseActivity() {

    private lateinit var binding: StorytellerClipPagerHostBinding
    private lateinit var storytellerEmbeddedClipsFragment: StorytellerClipsFragmentOld
    private var lastBackPressTime = 0L
    /**
     * Decides whether open and close transitions play, is passed to the fragment as
     * clipsOwnedByContainer, and survives recreation through saved state.
     */
    private var isAnimated = false
    private val backPressTracker by lazy { BackPressDelegate() }

    /**
     * Set back to false one message-loop pass after the window attaches; internal, so other code
     * in the module can observe or change it.
     */
    internal val animatingFlow = MutableStateFlow(false)

    var backAllowedCheck: BackAllowedCheck? = null

    /**
     * Built only where SdkChecks reports support; otherwise null, and audio focus is then neither
     * requested nor abandoned.
     */
    private val audioFocusRequest = if (SdkChecks.supportsAudioFocusRequest()) {
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .apply {
                        setUsage(AudioAttributes.USAGE_MEDIA)
                        setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    }
                    .build()
            )
        }.build()
    } else null

    /**
     * Stays null if onCreate returns early because the activity is finishing, so the ?. calls in
     * onResume and onDestroy then do nothing.
     */
    private var audioManager: AudioManager? = null

    /**
     * Resolved on first access, which is the when in onCreate; the resulting source type selects
     * the fragment arguments.
     */
    private val clipsControllerLazy = lazy(ClipsSourceInitializer(this))

    private fun resetAnimatingFlag() {
        animatingFlow.value = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posting defers the reset until the root view's message queue runs it, after attachment
        // has completed.
        binding.root.post { resetAnimatingFlag() }
    }

    override fun onBackPressed() {
        // Ignore repeated presses within one second
        val currentTime = System.currentTimeMillis()
        // Example: last accepted press at 5000 ms, next press at 5600 gives 600 and is dropped; at
        // 6000 it gives 1000 and is accepted.
        if (currentTime - lastBackPressTime >= 1000) {
            lastBackPressTime = currentTime

            // Recorded only for presses that pass the throttle.
            backPressTracker.backPressedAt = System.currentTimeMillis()

            // Only an explicit false routes the press to the fragment; a null check or true uses
            // the default back handling.
            if (backAllowedCheck?.invoke() == false) {
                storytellerEmbeddedClipsFragment.onClipNavBackPressed()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (DiLocator.component() as AppComponent).let {
            // Assigned before super.onCreate, so these fields are already set when BaseActivity's
            // onCreate runs.
            loggingService = it.loggingServiceProvider.get()
            componentRegistry = it.componentRegistryProvider.get()
            // The result is discarded; only the get call is made.
            it.clipsControllerManagerProvider.get()
            it.playbackControllerProvider.get()
            it.adsContextProvider.get()
        }

        val rootView = layoutInflater.inflate(R.layout.storyteller_clip_pager_host, null, false)
            ?: throw NullPointerException("rootView")
        val rootLayout = rootView as FrameLayout
        // Built before super.onCreate and before the finishing check, so binding is initialized
        // for onAttachedToWindow even when nothing is shown.
        binding = StorytellerClipPagerHostBinding(rootLayout, rootLayout)

        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Saved state takes precedence over the intent, so a recreated activity keeps the value
        // chosen at first launch.
        isAnimated = if (savedInstanceState != null) {
            savedInstanceState.getBoolean("SAVED_STATE_WILL_ANIMATE")
        } else {
            intent.getBooleanExtra("ARG_IS_ANIMATED", false)
        }

        // Set before the finishing check, so the caller receives RESULT_OK even when the activity
        // shows nothing.
        setResult(RESULT_OK)

        // show nothing if we are finishing
        if (isFinishing){
            return
        }
        setContentView(binding.root)
        // Keeps the screen on while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        // Passed unchanged to every branch below as clipEmbeddedId.
        val embeddedCategoryId = intent.getStringExtra("ARG_CLIP_EMBEDDED_CATEGORY_ID")

        // When not animated, the open transition uses zero animations; API 33 and below use
        // overridePendingTransition, newer versions the per-type overrideActivityTransition.
        if (!isAnimated) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                overridePendingTransition(0, 0)
            } else {
                overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0, 0)
            }
        }

        WindowInsetsHelper.applySystemBarInsets(this, binding.root)

        // Each branch assigns storytellerEmbeddedClipsFragment through createEmbeddedFragment; the
        // transaction below needs that lateinit field set, so the source must be one of these
        // three types.
        when (val controller = clipsControllerLazy.value) {
            is CategoryClipsSource -> createEmbeddedFragment(
                this,
                categoryId = controller.categoryId,
                clipEmbeddedId = embeddedCategoryId
            )

            is SearchClipsSource -> createEmbeddedFragment(
                this,
                query = controller.query,
                clipEmbeddedId = embeddedCategoryId,
                isPtrEnabled = true
            )

            is DefaultClipsSource -> createEmbeddedFragment(
                this,
                clipEmbeddedId = embeddedCategoryId
            )
        }

        // commit schedules the add asynchronously; the fragment goes into the binding's fragment
        // container.
        supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            add(binding.fragmentContainer.id, storytellerEmbeddedClipsFragment)
        }.commit()

        // black system bars with light icons
        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK

        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        windowInsetsController.isAppearanceLightNavigationBars = false
    }

    override fun onResume() {
        super.onResume()
        // Restarting the throttle window here drops any back press in the first second after each
        // resume.
        lastBackPressTime = System.currentTimeMillis()
        loggingService.info(
            "${this::class.java.simpleName}: Lifecycle onResume",
            "Storyteller",
        )
        // Requested on every resume but abandoned only in onDestroy.
        audioFocusRequest?.let {
            audioManager?.requestAudioFocus(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate ahead of the intent extra.
        outState.putBoolean("SAVED_STATE_WILL_ANIMATE", isAnimated)
    }

    override fun onStop() {
        super.onStop()
        loggingService.info(
            "${this::class.java.simpleName}: Lifecycle onStop",
            "Storyteller",
        )
    }

    override fun onDestroy() {
        // Mirrors onCreate using the close transition type, and runs before super.onDestroy.
        if (!isAnimated) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                overridePendingTransition(0, 0)
            } else {
                overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0, 0)
            }
        }
        if (audioFocusRequest != null) {
            audioManager?.abandonAudioFocusRequest(audioFocusRequest)
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Builds the fragment and stores it on the activity rather than returning it. A missing
         * ARG_CLIP_ID throws IllegalArgumentException, and the two boolean extras default to
         * false. isStackMode and isInnerStory are fixed, and clipsOwnedByContainer follows
         * isAnimated, which onCreate sets before calling this.
         */
        internal fun createEmbeddedFragment(
            activity: ClipPagerActivity,
            categoryId: String? = "",
            query: SearchQuery? = null,
            clipEmbeddedId: String?,
            isPtrEnabled: Boolean = false
        ) {
            val clipId = activity.intent.getStringExtra("ARG_CLIP_ID")
                ?: throw IllegalArgumentException(
                    "Intent missing required extra:[clipId] ARG_CLIP_ID"
                )
            val isNestedCategory = activity.intent.getBooleanExtra(
                "ARG_DISABLE_NESTED_FOLLOWABLE_CATEGORIES",
                false
            )
            val isPtrEnabledFinal = activity.intent.getBooleanExtra(
                "ARG_IS_PTR_ENABLED",
                false
            )
            activity.storytellerEmbeddedClipsFragment = StorytellerClipsFragmentOld.create(
                categoryId = categoryId,
                embeddedCategoryId = clipEmbeddedId,
                searchId = query,
                clipId = clipId,
                isStackMode = true,
                isInnerStory = false,
                clipsOwnedByContainer = activity.isAnimated,
                isPullToRefreshEnabled = isPtrEnabled,
                isNestedCategory = isNestedCategory,
                disableJumpToNestedCategory = isPtrEnabledFinal,
            )
        }
    }
}
