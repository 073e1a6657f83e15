/*
 * Page transformer that leaves every page untouched, so pages scroll without any added
 * transformation.
 */
package com.torsano.ui.pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class NoOpPageTransformer : ViewPager2.PageTransformer{
    override fun transformPage(page: View, position: Float) {}
}
