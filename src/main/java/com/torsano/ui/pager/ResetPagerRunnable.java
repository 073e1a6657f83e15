/*
 * When run, moves the ViewPager2 inside the fragment's clipPagerFragment back to its first page
 * without animation.
 */
package com.torsano.ui.pager;

import androidx.viewpager2.widget.ViewPager2;

public final class ResetPagerRunnable implements Runnable {
    public final StorytellerClipsFragmentOld fragment;

    public ResetPagerRunnable(StorytellerClipsFragmentOld storytellerClipsFragmentOld) {
        this.fragment = storytellerClipsFragmentOld;
    }

    @Override
    public final void run() {
        ClipPagerFragment2 clipPagerFragment = this.fragment.clipPagerFragment;
        // The child fragment or its pager may be absent. In either case the run does nothing and
        // throws nothing.
        if (clipPagerFragment != null) {
            ViewPager2 pager = clipPagerFragment.getPager();
            if (pager != null) {
                // Passing false turns off smooth scrolling, so the pager jumps straight to page 0
                // instead of scrolling through every earlier page.
                pager.setCurrentItem(0, false);
            }
        }
    }
}
