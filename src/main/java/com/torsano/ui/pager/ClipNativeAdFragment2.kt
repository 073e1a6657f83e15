/*
 * Shows a native ad clip inside the clips pager by moving the ad's prebuilt native view into this
 * fragment's ad container. Dependencies come from the app component at construction, while the
 * clip, page data and ad metadata resolve lazily through provider functions bound to this
 * fragment. Once the view exists, the ad's action flow and the view model's native ad events are
 * collected for the view's lifetime. Resume and pause keep the view model's resumed flag current
 * and drive the analytics playback timer. onDestroyView drops the view from analytics tracking.
 */
package com.torsano.ui.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.torsano.R
import com.torsano.data.ComponentRegistry
import com.torsano.databinding.ClipNativeAdBinding
import com.torsano.domain.clips.entities.Clip
import com.torsano.ui.customviews.FocusAwareHost
import com.torsano.ui.customviews.StorytellerPlayer
import com.torsano.ui.debugtools.DebugToolItem
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator
import com.torsano.ui.list.clips.StorytellerClipsControllerManager
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn

internal class ClipNativeAdFragment2 : Fragment(), FocusAwareHost {
    companion object

    private val clipsControllerManager: StorytellerClipsControllerManager
    private val customViewFactory: StorytellerPlayer
    private val clipRepository: ClipStandardAdViewModelHolder

    private var binding: ClipNativeAdBinding? = null

    /**
     * Runs during construction, so the DI locator must already hold the app component whenever the
     * fragment is instantiated. This includes when the fragment manager recreates it.
     */
    init {
        val appComponent = DiLocator.get() as AppComponent
        clipsControllerManager = appComponent.clipsControllerManagerProvider.get() as StorytellerClipsControllerManager
        val pagerStep = appComponent.pagerStepProvider.get() as PagerStep
        val clipLikeRepository = appComponent.clipLikeRepositoryProvider.get() as ClipLikeRepository
        val pagerListener = appComponent.pagerListenerProvider.get() as PagerListener
        val pagerObserver = appComponent.pagerObserverProvider.get() as PagerObserver
        val debugToolItem = appComponent.debugToolItemProvider.get() as DebugToolItem
        customViewFactory = appComponent.storytellerPlayerProvider.get() as StorytellerPlayer
        clipRepository = appComponent.clipStandardAdViewModelHolderProvider.get() as ClipStandardAdViewModelHolder
        val componentRegistry = appComponent.componentRegistryProvider.get() as ComponentRegistry
    }

    /**
     * Each lazy value is computed once, on first access, by a provider that receives this
     * fragment.
     */
    private val pageDataLazy = lazy(PageDataProvider(this))
    private val clipLazy: Lazy<Clip> = lazy(ClipProvider(this))
    private val adLazy = lazy(AdMetaDataProvider(this))
    private val clipPagerViewModel: ClipPagerViewModel by ClipPagerViewModelDelegate()
    /**
     * The view model is scoped to this fragment and built through a factory producer that is
     * handed this fragment.
     */
    private val viewModel: ClipNativeAdViewModel by viewModels(
        factoryProducer = ClipNativeAdViewModelFactoryProducer(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (requireActivity().isFinishing) {
            return
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.storyteller_fragment_clip_native_ad, container, false)
        // Fails immediately, naming the missing resource, when the inflated layout has no ad
        // container.
        val adContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.storyteller_adContainer) ?: run {
            val missingId = rootView.resources.getResourceName(R.id.storyteller_adContainer)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // The binding is set only between onCreateView and onDestroyView, and onViewCreated relies
        // on it being non-null.
        binding = ClipNativeAdBinding(rootView as FrameLayout, adContainer)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null

        // Stop tracking the ad view of this clip
        viewModel.pagerViewModel.analyticsTracker.viewsByClipId.remove(viewModel.clip.id)

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // The resumed flag is always updated, but the playback timer is paused only for playable
        // clips, mirroring onResume.
        viewModel.isResumed.value = false
        if (viewModel.isPlayable.value) {
            viewModel.pagerViewModel.analyticsTracker.playbackSession(viewModel.clip.sessionKey).timer.pause()
        }
    }

    override fun onResume() {
        super.onResume()

        viewModel.isResumed.value = true
        if (viewModel.isPlayable.value) {
            viewModel.pagerViewModel.analyticsTracker.playbackSession(viewModel.clip.sessionKey).timer.resume()
        }
    }

    override fun onStart() {
        super.onStart()
        // tryEmit is used because onStart cannot suspend.
        viewModel.pagerViewModel.clipEvents.tryEmit(BlankNamedAction.instance)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the clip has no ad metadata, native ad or native view, the container stays empty and
        // nothing is collected or tracked.
        clipLazy.value.standardAdMetaData?.let { metadata ->
            metadata.nativeAd?.let { nativeAd ->
                nativeAd.nativeAdView?.let { nativeView ->
                    nativeView.parent?.let {
                        // A view can have only one parent, so the native view is detached from any
                        // previous container before being added here.
                        val parent = it as ViewGroup
                        parent.removeView(nativeView)
                    }
                    binding!!.storytellerAdContainer.addView(nativeView)
                    // Collectors run in the view's lifecycleScope, which is cancelled when the
                    // fragment's view is destroyed.
                    nativeAd.onAdAction?.onEach(AdActionHandler(metadata, this))?.launchIn(viewLifecycleOwner.lifecycleScope)

                    // Track this view
                    val adView = binding!!.root
                    // Only trackable clips are registered, under the clip id that onDestroyView
                    // later removes.
                    if (viewModel.clip.isTrackable) {
                        viewModel.pagerViewModel.analyticsTracker.viewsByClipId[viewModel.clip.id ?: ""] = adView
                    }

                    // Native ad events are handed to an AdViewCollector bound to this ad.
                    viewModel.nativeAdEvents.onEach(AdViewCollector(nativeAd)).launchIn(viewLifecycleOwner.lifecycleScope)
                }
            }
        }
    }
}
