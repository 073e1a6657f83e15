/*
 * Shows a standard ad's banner view as one page of the clips pager and links that page to the
 * pager's viewability and timing state. Dependencies come from the app component while the
 * fragment is constructed. Once the view exists, the banner is moved into this page's container
 * and the page root is registered in the tracker's ad views until the view is destroyed. Resume
 * and pause flip the view model's resumed flag and, when the next controller is an ad, resume or
 * pause that clip's session timer. Ad actions and the view model's display flow are collected for
 * as long as the view lives.
 */
package com.torsano.ui.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.torsano.databinding.ClipNativeAdBinding
import com.torsano.domain.entities.ads.StandardAdMetaData
import com.torsano.domain.entities.ads.StorytellerStandardAd
import com.torsano.ui.customviews.FocusAwareHost
import com.torsano.ui.customviews.StorytellerPlayer
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator
import com.torsano.ui.list.clips.StorytellerClipsControllerManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Hosts the banner view of a standard ad as a page of the clips pager.
 */
class ClipNativeAdFragment : Fragment(), FocusAwareHost {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists; the non-null assertions in onViewCreated rely on that.
     */
    private var binding: ClipNativeAdBinding? = null

    private val clipsControllerManager: StorytellerClipsControllerManager
    private val customViewsInterceptor: StorytellerPlayer
    private val clipRepository: StandardClipRepository

    init {
        // Runs during construction, before onCreate, so the locator must already hold the app
        // component whenever this fragment is instantiated, including when the system recreates
        // it.
        val component = DiLocator.locate<AppComponent>()
        clipsControllerManager = component.clipsControllerManagerProvider.get()
        // Resolved from the component without keeping the instances
        component.pagerSettingsProvider.get()
        component.pagerRepositoryProvider.get()
        component.pagerCoordinatorProvider.get()
        component.pagerInteractorProvider.get()
        component.debugToolsProvider.get()
        customViewsInterceptor = component.storytellerPlayerProvider.get()
        clipRepository = component.standardClipRepositoryProvider.get()
    }

    private val clipLazy = lazy(ClipLazyInitializer(this))

    private val clipLazyPair = lazy(ClipLazyPairInitializer(this))

    private val sharedLazy = lazy(SharedLazyProvider(this))

    private val stateHolder = NativeAdStateHolder()

    /**
     * The owner producer decides which store keeps this view model, so every fragment using the
     * same owner gets the same instance.
     */
    private val clipPagerViewModel: ClipPagerViewModel by viewModels(
        factoryProducer = ClipOwnerProvider(this),
        ownerProducer = ClipOwnerFactoryProvider(this),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (requireActivity().isFinishing) return
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ClipNativeAdBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        binding = null
        with(clipPagerViewModel) {
            // Uses the same key as onViewCreated, the viewability id or an empty string, so the
            // entry registered there is the one removed here.
            if (clip.isViewabilityTracked) pager.tracker.adViews.remove(clip.viewabilityId ?: "")
        }

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        with(clipPagerViewModel) {
            isResumed.value = false
            // The session timer changes only when the next controller is an ad; otherwise only the
            // resumed flag changes.
            if (isNextControllerAd.value) {
                pager.tracker.session(clip.id).timer.pause()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        with(clipPagerViewModel) {
            isResumed.value = true
            if (isNextControllerAd.value) {
                pager.tracker.session(clip.id).timer.resume()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Emits BlankNamedAction on the pager's actions each time the fragment starts, without
        // suspending.
        clipPagerViewModel.pager.actions.tryEmit(BlankNamedAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without ad metadata or a banner, the page stays empty and no tracking or collection
        // starts.
        val standardAd: StandardAdMetaData = clipLazyPair.value.ad ?: return
        val bannerAd: StorytellerStandardAd.BannerStandardAd = standardAd.bannerAd ?: return

        bannerAd.bannerAdView.let {
            // Detach the ad view from any previous parent before adding it here
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(it)
            }
            binding!!.storytellerAdContainer.addView(it)
        }

        // Registers the page root under the viewability id, or an empty string when it is null, so
        // the tracker can measure this view until onDestroyView removes it.
        clipPagerViewModel.also {
            val root = binding!!.root
            if (it.clip.isViewabilityTracked) {
                it.pager.tracker.adViews[it.clip.viewabilityId ?: ""] = root
            }
        }

        with(bannerAd) {
            // Ad actions are collected only when the banner exposes an action flow. Both
            // collections run in the view lifecycle's lifecycleScope and stop when the fragment's
            // view is destroyed.
            this.onAdAction?.onEach(ClipAdActionCollector(standardAd, this@ClipNativeAdFragment))
                ?.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // The display flow drives the banner through BannerAdCollector; each new view created for
        // this fragment starts a new collection.
        clipPagerViewModel.display.onEach(BannerAdCollector(bannerAd))
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object
}
