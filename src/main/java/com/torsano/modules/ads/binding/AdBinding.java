/*
 * Holds a direct reference to each view of one inflated native ad, so the code that fills an ad
 * reaches the headline, body, media, call to action, badge and ad choices views without looking
 * them up. Every field is final and set once by the constructor, and getRoot returns the root for
 * whatever attaches the binding.
 */
package com.torsano.modules.ads.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.torsano.modules.ads.features.nativeads.CustomOverlay;

/**
 * View binding for R.layout.story_native_ad, built by NativeAdInflater. The layout root is itself the
 * NativeAdView, so root and nativeAdView hold the same object.
 */
public final class AdBinding implements ViewBinding {
  public final NativeAdView root;

  public final NativeAdView nativeAdView;

  public final View header;

  public final MediaView mediaView;

  public final View overlay;

  public final AppCompatButton actionButton;

  public final AppCompatButton actionButtonPlaceholder;

  public final FrameLayout actionContainer;

  public final FrameLayout adChoicesContainer;

  public final AppCompatTextView adBadge;

  public final ImageFilterView headerImage;

  public final View headerImageEndPadding;

  public final CustomOverlay headerLeftEdge;

  public final AppCompatTextView bodyView;

  public final AppCompatTextView headlineView;

  public final CustomOverlay leftEdgeOverlay;

  public final AppCompatImageView hintGradientTop;

  /**
   * Arguments bind by position only, so swapping two of the same type, such as the two
   * AppCompatButtons, the two CustomOverlays or the two AppCompatTextViews, still compiles but
   * puts each reference on the wrong view.
   */
  public AdBinding(NativeAdView rootView, NativeAdView nativeAdView, View header,
      MediaView mediaView, View overlay, AppCompatButton actionButton,
      AppCompatButton actionButtonPlaceholder, FrameLayout actionContainer,
      FrameLayout adChoicesContainer, AppCompatTextView adBadge, ImageFilterView headerImage,
      View headerImageEndPadding, CustomOverlay headerLeftEdge, AppCompatTextView bodyView,
      AppCompatTextView headlineView, CustomOverlay leftEdgeOverlay,
      AppCompatImageView hintGradientTop) {
    // The rootView argument is stored as root, the field getRoot returns.
    this.root = rootView;
    this.nativeAdView = nativeAdView;
    this.header = header;
    this.mediaView = mediaView;
    this.overlay = overlay;
    this.actionButton = actionButton;
    this.actionButtonPlaceholder = actionButtonPlaceholder;
    this.actionContainer = actionContainer;
    this.adChoicesContainer = adChoicesContainer;
    this.adBadge = adBadge;
    this.headerImage = headerImage;
    this.headerImageEndPadding = headerImageEndPadding;
    this.headerLeftEdge = headerLeftEdge;
    this.bodyView = bodyView;
    this.headlineView = headlineView;
    this.leftEdgeOverlay = leftEdgeOverlay;
    this.hintGradientTop = hintGradientTop;
  }

  @Override
  public View getRoot() {
    // ViewBinding callers take this as the outermost view of the layout, the one to add to a
    // parent.
    return root;
  }
}
