/*
 * ViewPager2 page callback that calls invalidateSelf on its DebugPagerHost each time a page is
 * selected.
 */
package com.torsano.ui.debugtools;

import androidx.viewpager2.widget.ViewPager2;

public final class DebugPageChangeCallback extends ViewPager2.OnPageChangeCallback {
  public final DebugPagerHost host;

  public DebugPageChangeCallback(DebugPagerHost host) {
    super();
    this.host = host;
  }

  @Override
  public void onPageSelected(int position) {
    // The selected position is ignored; only the selection event matters.
    host.invalidateSelf();
  }
}
