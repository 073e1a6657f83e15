/*
 * Binds the clip_native_ad layout, whose root is a NativeAdView, to typed view fields. inflate()
 * inflates the layout without attaching it, then looks up children by ID in a fixed order. The
 * first required view that is absent ends the lookups, and its resource name goes into a
 * NullPointerException. Some views are only checked for presence and are not kept in the binding.
 * getRoot() hands back the NativeAdView root.
 */
package com.torsano.modules.ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.torsano.modules.ads.R;
import com.torsano.modules.ads.features.nativeads.CustomOverlay;

public final class ClipNativeAdBinding implements ViewBinding {
  /**
   * Holds the same object as nativeAdView whenever the binding comes from inflate, which passes
   * the inflated root for both.
   */
  public final NativeAdView root;

  public final NativeAdView nativeAdView;

  public final MediaView mediaView;

  public final CustomOverlay overlay;

  public final AppCompatButton actionButton;

  public final AppCompatButton actionButtonPlaceholder;

  public final FrameLayout actionContainer;

  public final FrameLayout adChoicesContainer;

  public final View clickableArea;

  public final ImageFilterView headerImage;

  public final View headerImageEndPadding;

  public final AppCompatTextView headerSubtitle;

  public final AppCompatTextView headerTitle;

  public final AppCompatImageButton playButton;

  /**
   * Stores the given views with no null checks; inflate calls it only after every required lookup
   * has found its view.
   */
  public ClipNativeAdBinding(NativeAdView rootView, NativeAdView nativeAdView,
      MediaView mediaView, CustomOverlay overlay,
      AppCompatButton actionButton, AppCompatButton actionButtonPlaceholder,
      FrameLayout actionContainer, FrameLayout adChoicesContainer,
      View clickableArea, ImageFilterView headerImage,
      View headerImageEndPadding, AppCompatTextView headerSubtitle,
      AppCompatTextView headerTitle, AppCompatImageButton playButton) {
    this.root = rootView;
    this.nativeAdView = nativeAdView;
    this.mediaView = mediaView;
    this.overlay = overlay;
    this.actionButton = actionButton;
    this.actionButtonPlaceholder = actionButtonPlaceholder;
    this.actionContainer = actionContainer;
    this.adChoicesContainer = adChoicesContainer;
    this.clickableArea = clickableArea;
    this.headerImage = headerImage;
    this.headerImageEndPadding = headerImageEndPadding;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.playButton = playButton;
  }

  /**
   * attachToParent is false, so parent only supplies layout params for the root and the caller
   * must add getRoot() to a container itself.
   */
  public static ClipNativeAdBinding inflate(LayoutInflater inflater, FrameLayout parent) {
    View rootView = inflater.inflate(R.layout.clip_native_ad, parent, false);
    // Always set to the ID about to be looked up, so after a break it names exactly the view that
    // was missing.
    int id;
    // Any break missingId skips the return and lands on the exception after the block. The block
    // ends in a return, so control reaches the exception only through a break.
    missingId: {
      NativeAdView nativeAdView;
      // If the layout root is not a NativeAdView, this cast throws ClassCastException instead of
      // the missing-view error.
      nativeAdView = (NativeAdView) rootView;

      id = R.id.media_view;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        // Each required lookup follows the same pattern: assign id, look up, break on null.
        // Assigning id after the lookup would report the previous view's name instead.
        break missingId;
      }

      id = R.id.overlay;
      CustomOverlay overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.storyteller_adFragment_action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.storyteller_adFragment_action_button_placeholder;
      AppCompatButton actionButtonPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonPlaceholder == null) {
        break missingId;
      }

      id = R.id.storyteller_adFragment_action_container;
      FrameLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.storyteller_adFragment_adChoicesContainer;
      FrameLayout adChoicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (adChoicesContainer == null) {
        break missingId;
      }

      id = R.id.storyteller_adFragment_clickable_area;
      View clickableArea = ViewBindings.findChildViewById(rootView, id);
      if (clickableArea == null) {
        break missingId;
      }

      id = R.id.storyteller_adFragment_header_adBadge;
      // Removing the ad badge from the layout makes inflate throw, even though the binding exposes
      // no field for it; the same holds for the image container, start padding, insets, gradients
      // and video content.
      AppCompatTextView headerAdBadge = ViewBindings.findChildViewById(rootView, id);
      if (headerAdBadge == null) {
        break missingId;
      }

      id = R.id.storyteller_adFragment_header_image;
      ImageFilterView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.storyteller_adFragment_header_image_container;
      LinearLayoutCompat headerImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerImageContainer == null) {
        break missingId;
      }

      id = R.id.storyteller_adFragment_header_image_endPadding;
      View headerImageEndPadding = ViewBindings.findChildViewById(rootView, id);
      if (headerImageEndPadding == null) {
        break missingId;
      }

      id = R.id.storyteller_adFragment_header_startPadding;
      View headerStartPadding = ViewBindings.findChildViewById(rootView, id);
      if (headerStartPadding == null) {
        break missingId;
      }

      id = R.id.storyteller_adFragment_header_subtitle;
      AppCompatTextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.storyteller_adFragment_header_title;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.storyteller_bottom_gradient_guideline;
      // The view with this ID must be a Barrier; if it is another class, the generic assignment
      // throws ClassCastException.
      Barrier bottomGradientGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradientGuideline == null) {
        break missingId;
      }

      id = R.id.storyteller_bottom_inset;
      Space bottomInset = ViewBindings.findChildViewById(rootView, id);
      if (bottomInset == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_gradient;
      View clipFragmentGradient = ViewBindings.findChildViewById(rootView, id);
      if (clipFragmentGradient == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_playBtn;
      AppCompatImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // Optional view: looked up but not required
      Guideline storyFragmentGuideLineCardBottom =
          ViewBindings.findChildViewById(rootView, R.id.storyteller_storyFragment_guideLine_cardBottom);

      id = R.id.storyteller_top_gradient_guideline;
      // Here a Guideline is required, unlike the card-bottom guideline above, whose absence is
      // tolerated.
      Guideline topGradientGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGradientGuideline == null) {
        break missingId;
      }

      id = R.id.storyteller_videoContent;
      View videoContent = ViewBindings.findChildViewById(rootView, id);
      if (videoContent == null) {
        break missingId;
      }

      View view = ViewBindings.findChildViewById(rootView, R.id.view);

      // nativeAdView is passed twice, filling both the root and the nativeAdView fields with the
      // inflated root.
      return new ClipNativeAdBinding(nativeAdView, nativeAdView, mediaView, overlay,
          actionButton, actionButtonPlaceholder, actionContainer, adChoicesContainer,
          clickableArea, headerImage, headerImageEndPadding, headerSubtitle, headerTitle,
          playButton);
    }
    // getResourceName returns the full package:type/entry name, so a missing overlay gives a
    // message ending in id/overlay.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a successfully returned binding never has a null in any of its required
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the NativeAdView root, which callers attach themselves because inflate did not.
   */
  @Override
  public final View getRoot() {
    return root;
  }
}
