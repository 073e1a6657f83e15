/*
 * Builds the view for one Google native ad and hands a StorytellerAd describing it to the
 * callback. render inflates ClipNativeAdBinding, then fills and themes its text, icon and buttons.
 * It registers the asset views with NativeAdView and wires the video controller and click
 * listeners. A lastAction Ref is passed to both VideoCallbacks and the ActionHandler, so player
 * actions and video-end events act on the same state. The callback runs before the binding is
 * returned.
 */
package com.torsano.modules.ads.nativead

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.nativead.NativeAd
import com.torsano.domain.ads.entities.StorytellerPlayerAction
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.ads.StorytellerStandardAd
import com.torsano.domain.entities.theme.builders.TextCaseTheme
import com.torsano.modules.ads.StorytellerGamModule
import com.torsano.modules.ads.binding.ClipNativeAdBinding
import com.torsano.modules.ads.logging.AdLogger
import kotlin.jvm.internal.Ref
import java.util.UUID
import kotlinx.coroutines.flow.asSharedFlow

internal class NativeAdRenderer(
    private val adContext: AdContext,
    private val nativeAd: NativeAd,
    private val presenter: NativeAdController,
    private val callback: (StorytellerAd) -> Unit
) {
    fun render(): ClipNativeAdBinding {
        // Inflate the layout

        val inflater = LayoutInflater.from(adContext.context)
        val binding = ClipNativeAdBinding.inflate(
            inflater,
            FrameLayout(adContext.context)
        )
        /// Bind ad details to the views
        binding.headerTitle.text = "%s%s".format("\t\t\t\t  ", nativeAd.headline)
        binding.headerSubtitle.text = nativeAd.body
        val styledViews = listOf(binding.headerTitle, binding.headerSubtitle)
        val theme = adContext.uiTheme
        val colors = theme.colors
        styledViews.forEach {
            it.setTextColor(colors.white.primary)
            AdStyler.applyFont(it, theme.font)
        }
        // The icon and its end padding are shown only when an icon drawable exists; otherwise they
        // keep their layout visibility.
        when (nativeAd.icon?.drawable) {
            null -> {
                AdLogger.log("Native ad icon is null")
            }

            else -> {
                binding.headerImage.visibility = View.VISIBLE
                binding.headerImageEndPadding.visibility = View.VISIBLE
            }
        }
        AdLogger.log("Native ad hasVideo content: ${nativeAd.mediaContent?.hasVideoContent()}")

        binding.headerImage.setImageDrawable(nativeAd.icon?.drawable)
        // A null or empty call-to-action hides the whole action container; the button texts below
        // are still set, to empty for null.
        when (nativeAd.callToAction) {
            null, "" -> {
                binding.actionContainer.visibility = View.GONE
                AdLogger.log("Native ad call to action is null or empty")
            }

            else -> {}
        }
        binding.actionButton.text = nativeAd.callToAction
        binding.actionButtonPlaceholder.text = nativeAd.callToAction


        // The real button and its placeholder get the same styling, so they look alike when
        // ActionHandler swaps one for the other.
        listOf(binding.actionButton, binding.actionButtonPlaceholder).forEach {
            it.setTextColor(adContext.uiTheme.buttons.textColor)
            AdStyler.applyFont(it, adContext.uiTheme.font)

            it.setBackgroundColor(adContext.uiTheme.buttons.backgroundColor)
            // The theme's corner radius is in dp and is converted to pixels here; for example, 8
            // dp at a density of 2.0 gives 16 px.
            AdStyler.roundCorners(
                it,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    adContext.uiTheme.buttons.cornerRadius.toFloat(),
                    adContext.context.resources.displayMetrics
                )
            )

            // Case is applied to the text already set, so this must run after the call-to-action
            // text is assigned; other case values keep the text as is.
            it.text = when (adContext.uiTheme.buttons.textCase) {
                TextCaseTheme.UPPER -> it.text.toString().uppercase()
                TextCaseTheme.LOWER -> it.text.toString().lowercase()
                else -> it.text.toString()
            }
        }

        // A fresh random id is made for each render; it identifies the ad in StorytellerAd and
        // lets ActionHandler pick out this ad in Changed actions.
        val adId = UUID.randomUUID().toString()
        // Register the NativeAd with the NativeAdView
        binding.nativeAdView.headlineView = binding.headerTitle
        binding.nativeAdView.bodyView = binding.headerSubtitle
        binding.nativeAdView.callToActionView = binding.actionButton
        binding.nativeAdView.iconView = binding.headerImage
        binding.nativeAdView.mediaView = binding.mediaView


        binding.mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

        binding.mediaView.setMediaContent(nativeAd.mediaContent)
        // The controller is read back from the media view after its content is set. It is null
        // when the ad has no media content, and every later use allows for that.
        val videoController = binding.mediaView.mediaContent?.videoController

        // The new ad starts with the mute state held on the presenter.
        videoController?.mute(presenter.isMuted)

        binding.playButton.setOnClickListener {
            AdLogger.log("Play button clicked")
            presenter.showNativeAd(binding, videoController, adContext)
            binding.playButton.visibility = View.GONE
        }
        binding.overlay.setOnClickListener {
            NativeAdController.onVideoPlaybackChanged(presenter, binding, videoController, adContext)
        }


        // Starting at IDLE lets VideoCallbacks loop the video before any player action arrives.
        val lastAction = Ref.ObjectRef<StorytellerPlayerAction?>().apply {
            element = StorytellerPlayerAction.IDLE
        }

        if (videoController != null) {
            videoController.videoLifecycleCallbacks = VideoCallbacks(
                lastAction,
                presenter,
                binding,
                videoController,
                adContext
            )
        }
        // setNativeAd comes after the asset views are assigned above, so the SDK links the ad to
        // those views.
        binding.nativeAdView.setNativeAd(nativeAd)
        binding.clickableArea.setOnClickListener {
            NativeAdController.onVideoPlaybackChanged(presenter, binding, videoController, adContext)
        }

        val heading = "%s%s".format("\t\t\t\t  ", nativeAd.headline)
        val adResponseId = nativeAd.responseInfo?.responseId
        // Ads last at least five seconds
        val adDurationSecs = nativeAd.mediaContent
            ?.duration
            ?.toInt()
            ?.coerceAtLeast(StorytellerGamModule.DEFAULT_AD_DURATION)
            ?: StorytellerGamModule.DEFAULT_AD_DURATION
        // The duration above truncates to whole seconds, then raises to DEFAULT_AD_DURATION. A 3.7
        // s video gives 3, raised to the default if that is larger; no media content gives the
        // default.
        AdLogger.log("Native ad duration: $adDurationSecs")
        // forwardedActions exposes the presenter's action flow read-only, and
        // onStoryPlayerStateChange is the ActionHandler that shares lastAction with
        // VideoCallbacks.
        val storytellerAd = StorytellerAd.createNativeAd(
            adId = adId,
            heading = heading,
            callToAction = nativeAd.callToAction,
            responseId = adResponseId,
            adDurationTimeSecs = adDurationSecs,
            standardAd = StorytellerStandardAd.NativeStandardAd(
                adId = adId,
                nativeAdView = binding.root,
                forwardedActions = presenter.actionFlow.asSharedFlow(),
                onStoryPlayerStateChange = ActionHandler(
                    lastAction,
                    presenter,
                    binding,
                    videoController,
                    adId,
                    adContext
                ),
                hasVideoContent = nativeAd.mediaContent?.hasVideoContent() ?: false,
                clipId = adContext.clipId
            )
        )
        callback(
            storytellerAd
        )
        return binding
    }
}
