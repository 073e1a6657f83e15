/*
 * After the superclass handles a configuration change, writes a PagerConfiguration of it into the
 * pager view model's configuration state.
 */
package com.torsano.ui.pager

import android.content.res.Configuration

open class StoryPagerActivityTablet : StoryPagerActivity() {
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        pagerViewModelLazy.value.configurationState.value = PagerConfiguration(newConfig)
    }
}
