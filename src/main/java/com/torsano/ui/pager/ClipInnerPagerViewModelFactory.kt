/*
 * Builds a ClipsPagerViewModel from the given scope and handle, a new ClipFollowFeatureResolver,
 * and logging, preloader and event-dispatcher instances taken from the pager host's providers. The
 * component must be a PagerCallbackImpl, or the cast throws.
 */
package com.torsano.ui.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.data.ClipScope
import com.torsano.data.ScopeHandle
import com.torsano.domain.clips.ClipFollowFeatureResolver

internal class ClipInnerPagerViewModelFactory(
    private val component: PagerCallback,
    private val scope: ClipScope,
    private val dataStore: ScopeHandle
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val i = (component as PagerCallbackImpl).pagerHost
        return ClipsPagerViewModel(
            scope,
            dataStore,
            ClipFollowFeatureResolver(),
            i.loggingServiceProvider.get(),
            i.preloaderProvider.get(),
            i.eventDispatcherProvider.get()
        ) as T
    }
}
