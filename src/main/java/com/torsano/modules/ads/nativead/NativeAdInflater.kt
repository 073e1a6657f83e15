/*
 * Turns a loaded native ad into a themed story ad page and hands it back through onResult.
 * inflate() inflates the native ad layout and binds its required child views into an AdBinding. It
 * styles the text and call-to-action buttons from the UI theme, registers the asset views, then
 * calls setNativeAd. Next it moves the AdChoices icon into the layout's own container and wires
 * gesture and touch handlers that report to the owner controller. Last, it works out the display
 * duration and builds the StorytellerAd it passes to onResult, all synchronously inside one call.
 */
package com.torsano.modules.ads.nativead

import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.ads.StorytellerStandardAd
import com.torsano.domain.entities.theme.builders.TextCaseTheme
import com.torsano.modules.ads.R
import com.torsano.modules.ads.StorytellerGamModule
import com.torsano.modules.ads.binding.AdBinding
import com.torsano.modules.ads.features.nativeads.CustomOverlay
import com.torsano.modules.ads.logging.AdLogger
import com.torsano.ui.customviews.StorytellerAspectLayout
import java.util.Stack
import java.util.UUID
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Holds everything one inflation needs: the context and theme source, the ad to show, the
 * controller the handlers report to, and the callback that receives the built ad.
 */
internal class NativeAdInflater(
    private val adContext: AdContext,
    private val nativeAd: NativeAd,
    private val owner: NativeAdController,
    private val onResult: (StorytellerAd) -> Unit,
) {
    /**
     * Throws NullPointerException if any required view is missing, before any styling runs or the
     * callback fires.
     */
    fun inflate() {
        val inflater = LayoutInflater.from(adContext.context)
        val root = FrameLayout(adContext.context)
        // Inflating against a throwaway FrameLayout with attachToRoot false resolves the root's
        // layout params without attaching it anywhere; the cast assumes the layout root is a
        // NativeAdView.
        val nativeAdLayout = (inflater.inflate(R.layout.story_native_ad, root, false) as NativeAdView)

        // Required views are looked up in turn; the id of the first missing one goes into the exception
        var missingId = R.id.header_overlay
        // missingId is updated before each lookup, so when one returns null the labelled return
        // ends the block with null and missingId still names the failing view; if media_view is
        // absent, the message names media_view, not header_overlay.
        val binding = run bind@{
            val headerOverlay = ViewBindings.findChildViewById<View>(nativeAdLayout, missingId) ?: return@bind null
            missingId = R.id.media_view
            val mediaView = ViewBindings.findChildViewById<MediaView>(nativeAdLayout, missingId) ?: return@bind null
            missingId = R.id.overlay
            val overlay = ViewBindings.findChildViewById<View>(nativeAdLayout, missingId) ?: return@bind null
            missingId = R.id.storyteller_adFragment_action_button
            val actionButton = ViewBindings.findChildViewById<AppCompatButton>(nativeAdLayout, missingId) ?: return@bind null
            missingId = R.id.storyteller_adFragment_action_button_placeholder
            val actionButtonPlaceholder = ViewBindings.findChildViewById<AppCompatButton>(nativeAdLayout, missingId) ?: return@bind null
            missingId = R.id.storyteller_adFragment_action_container
            val actionContainer = ViewBindings.findChildViewById<FrameLayout>(nativeAdLayout, missingId) ?: return@bind null
            missingId = R.id.storyteller_adFragment_adChoicesContainer
            val adChoicesContainer = ViewBindings.findChildViewById<FrameLayout>(nativeAdLayout, missingId) ?: return@bind null
            // Optional view
            ViewBindings.findChildViewById<Guideline>(nativeAdLayout, R.id.storyteller_adFragment_guideLine_cardBottom)
            missingId = R.id.storyteller_adFragment_header_adBadge
            val adBadge = ViewBindings.findChildViewById<AppCompatTextView>(nativeAdLayout, missingId) ?: return@bind null
            missingId = R.id.storyteller_adFragment_header_close_placeholder
            // This lookup and the start-padding one below only check that the view is present;
            // their results are not kept.
            ViewBindings.findChildViewById<View>(nativeAdLayout, missingId) ?: return@bind null
            missingId = R.id.storyteller_adFragment_header_image
            val headerImage = ViewBindings.findChildViewById<ImageFilterView>(nativeAdLayout, missingId) ?: return@bind null
            missingId = R.id.storyteller_adFragment_header_image_endPadding
            val headerImageEndPadding = ViewBindings.findChildViewById<View>(nativeAdLayout, missingId) ?: return@bind null
            missingId = R.id.storyteller_adFragment_header_left_edge
            val headerLeftEdge = ViewBindings.findChildViewById<CustomOverlay>(nativeAdLayout, missingId) ?: return@bind null
            missingId = R.id.storyteller_adFragment_header_startPadding
            ViewBindings.findChildViewById<View>(nativeAdLayout, missingId) ?: return@bind null
            missingId = R.id.storyteller_adFragment_header_subtitle
            val headerSubtitle = ViewBindings.findChildViewById<AppCompatTextView>(nativeAdLayout, missingId) ?: return@bind null
            missingId = R.id.storyteller_adFragment_header_title
            val headerTitle = ViewBindings.findChildViewById<AppCompatTextView>(nativeAdLayout, missingId) ?: return@bind null
            missingId = R.id.storyteller_adFragment_left_edge
            val leftEdge = ViewBindings.findChildViewById<CustomOverlay>(nativeAdLayout, missingId) ?: return@bind null
            // Optional view
            ViewBindings.findChildViewById<FrameLayout>(nativeAdLayout, R.id.storyteller_adFragment_media_container)
            missingId = R.id.storyteller_storyFragment_hintGradient_top
            val hintGradientTop = ViewBindings.findChildViewById<AppCompatImageView>(nativeAdLayout, missingId) ?: return@bind null
            // Optional view
            ViewBindings.findChildViewById<StorytellerAspectLayout>(nativeAdLayout, R.id.storyteller_videoContent)
            // The inflated NativeAdView fills the first two slots; the other arguments follow the
            // order of the lookups.
            AdBinding(
                nativeAdLayout,
                nativeAdLayout,
                headerOverlay,
                mediaView,
                overlay,
                actionButton,
                actionButtonPlaceholder,
                actionContainer,
                adChoicesContainer,
                adBadge,
                headerImage,
                headerImageEndPadding,
                headerLeftEdge,
                headerSubtitle,
                headerTitle,
                leftEdge,
                hintGradientTop
            )
        } ?: throw NullPointerException("Missing required view with ID: " + nativeAdLayout.resources.getResourceName(missingId))

        // Headline and body get the theme's primary white and its font before their text is set.
        listOf(binding.headlineView, binding.bodyView).forEach {
            it.setTextColor(adContext.uiTheme.colors.white.primary)
            AdStyler.applyFont(it, adContext.uiTheme.font)
        }

        // The icon and its end padding become visible only when a drawable exists; otherwise they
        // keep the layout's visibility and only an error is logged.
        if (nativeAd.icon?.drawable != null) {
             binding.headerImage.visibility = View.VISIBLE
             binding.headerImageEndPadding.visibility = View.VISIBLE
        } else {
            AdLogger.e("Native ad icon is null", null)
        }
        AdLogger.d("Native ad hasVideo content: ${nativeAd.mediaContent?.hasVideoContent()}", null, null)
        // The headline gets a prefix of four tabs and two spaces, and the ad title passed at
        // creation below uses the same prefix, so the two strings match.
        binding.headlineView.text = "\t\t\t\t  ${nativeAd.headline}"
        binding.headerImage.setImageDrawable(nativeAd.icon?.drawable)
        binding.bodyView.text = nativeAd.body

        // With no call-to-action text the whole container is hidden, but both buttons below are
        // still styled, with empty text.
        if (nativeAd.callToAction.isNullOrEmpty()) {
            binding.actionContainer.visibility = View.GONE
            AdLogger.e("Native ad call to action is null or empty", null)
        }

        listOf(binding.actionButton, binding.actionButtonPlaceholder).forEach { button ->
            button.text = nativeAd.callToAction
            with(adContext.uiTheme.buttons) {
                button.setTextColor(textColor)
                AdStyler.applyFont(button, adContext.uiTheme.font)
                button.setBackgroundColor(backgroundColor)
                // cornerRadius is in dp and is converted to pixels by display density; 8 at
                // density 2.75 gives 22 px.
                AdStyler.roundCorners(
                    button,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        cornerRadius.toFloat(),
                        adContext.context.resources.displayMetrics
                    )
                )
                // The case is applied by reading back the text just set; UPPER and LOWER rewrite
                // it, and any other value leaves it unchanged.
                button.text =
                    when (textCase) {
                        TextCaseTheme.UPPER -> button.text.toString().uppercase()
                        TextCaseTheme.LOWER -> button.text.toString().lowercase()
                        else -> button.text.toString()
                    }
            }
        }

        // One gesture chain is built here: the long-press handler feeds the swipe listener, whose
        // GestureDetector goes to both touch handlers below together with one shared hide action.
        val longPressHandler = LongPressHandler(owner, binding)
        val swipeGestureListener = SwipeGestureListener(longPressHandler, ActionPredicate)
        val gestureDetector = GestureDetector(adContext.context, swipeGestureListener)
        val hideAction = HideCtaAction(binding)

        binding.run {
            // A fresh random id per inflation serves as both the request id and the adId.
            val requestId = UUID.randomUUID().toString()
            // Null when there is no media content; the end listener is then skipped and the player
            // handler gets no controller.
            val videoController = nativeAd.mediaContent?.videoController

            // Asset views and media are assigned before setNativeAd below, so the ad is bound to
            // views that are already registered.
            nativeAdView.headlineView = headlineView
            nativeAdView.bodyView = bodyView
            nativeAdView.callToActionView = actionButton
            nativeAdView.iconView = headerImage
            nativeAdView.mediaView = mediaView
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            mediaView.setMediaContent(nativeAd.mediaContent)
            videoController?.setVideoLifecycleCallbacks(VideoEndListener(owner, videoController))

            nativeAdView.setNativeAd(nativeAd)


            // The move runs only while the container has no children; a container that is already
            // filled is left alone.
            if (binding.adChoicesContainer.childCount == 0) {
                // Now, find the ImageView that's part of the AdChoices icon.
                // This is the tricky part as its parent is not fixed.
                var adChoicesImageView: ImageView? = null
                // Depth-first search with an explicit stack; children are pushed in index order,
                // so the last child of each group is examined first.
                val viewStack = Stack<View>().apply { push(nativeAdView) }

                while (viewStack.isNotEmpty()) {
                    val view = viewStack.pop()
                    if (view is ViewGroup) {
                        for (i in 0 until view.childCount) {
                            viewStack.push(view.getChildAt(i))
                        }
                    } else if (view is ImageView) {
                        // We found the first ImageView. This is almost certainly our icon.
                        adChoicesImageView = view
                        // break leaves the while loop, so only the first ImageView reached in this
                        // order is taken; if none is found, nothing moves.
                        break
                    }
                }

                // Now, we have the reference to the AdChoices image. Let's move it.
                adChoicesImageView?.let { imageViewToMove ->
                    // 1. Get the original parent of the image we found.
                    val originalParent = imageViewToMove.parent as ViewGroup

                    // 2. Detach that parent from its own parent.
                    (originalParent.parent as? ViewGroup)?.removeView(originalParent)

                    // 3. Add it as a child to our prepared container in the layout.
                    binding.adChoicesContainer.addView(originalParent)

                    // Set only when an icon was moved: interception uses the AdChoices hit test,
                    // and forwarding targets the moved group.
                    binding.leftEdgeOverlay.shouldInterceptTouchEvent =
                        ImageTouchFilter(
                            binding
                        )

                    binding.leftEdgeOverlay.passTouchEventToUnderlyingView =
                        TouchForwarder(originalParent)
                }
            }

            // Both handlers share the owner, binding, detector and hide action; they are not
            // installed here but handed to the player handler below.
            val overlayTouchListener = OverlayTouchHandler(owner, binding, gestureDetector, hideAction)
            val contentTouchListener = ContentTouchHandler(owner, binding, gestureDetector, hideAction)

            // The media duration is truncated to Int and raised to at least DEFAULT_AD_DURATION;
            // with no media content the default is used. For example, 3.9 becomes 3, then becomes
            // the default if that is larger.
            val duration = nativeAd.mediaContent?.let { it.duration.toInt().coerceAtLeast(StorytellerGamModule.DEFAULT_AD_DURATION) } ?: StorytellerGamModule.DEFAULT_AD_DURATION
            AdLogger.e("Native ad duration: $duration", null)

            // The result carries the root view, the owner's action flow exposed read-only, and a
            // player-state handler holding the video controller and both touch listeners;
            // hasVideoContent is false without media content.
            onResult(
                StorytellerAd.createNativeAd(
                    requestId,
                    "\t\t\t\t  ${nativeAd.headline}",
                    nativeAd.callToAction,
                    nativeAd.responseInfo?.responseId,
                    duration,
                    StorytellerStandardAd.NativeStandardAd(
                        adId = requestId,
                        nativeAdView = binding.root,
                        forwardedActions = owner.actionFlow.asSharedFlow(),
                        onStoryPlayerStateChange = PlayerActionHandler(
                            owner,
                            binding,
                            videoController,
                            contentTouchListener,
                            overlayTouchListener
                        ),
                        hasVideoContent = nativeAd.mediaContent?.hasVideoContent() == true,
                        pageId = adContext.pageId,
                        storyId = adContext.storyId
                    )
                ),
            )
        }
    }
}
