/*
 * Same behavior as DebugPageChangeCallback, but for a DebugDrawableHost: each page selection calls
 * invalidateSelf on the host, and the position is ignored.
 */
package com.torsano.ui.debugtools;

import androidx.viewpager2.widget.ViewPager2;

public final class DebugPageChangeListener extends ViewPager2.OnPageChangeCallback {
  public final DebugDrawableHost host;

  public DebugPageChangeListener(DebugDrawableHost host) {
    super();
    this.host = host;
  }

  @Override
  public void onPageSelected(int position) {
    host.invalidateSelf();
  }
}
