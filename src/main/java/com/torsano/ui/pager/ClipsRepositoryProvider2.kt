/*
 * Provider that resolves a ClipRetriever through the component held by the ClipFollowViewModel,
 * each time it is invoked.
 */
package com.torsano.ui.pager

import com.torsano.domain.clips.ClipRetriever
import com.torsano.ui.di.ClipsComponent

internal class ClipsRepositoryProvider2(
    private val clipsHost: ClipFollowViewModel
) : () -> ClipRetriever {
    override fun invoke(): ClipRetriever {
        // The cast throws ClassCastException when the held value is not a ClipsComponent.
        return (clipsHost.followCategoryLazy.value as ClipsComponent).clipRetrieverProvider.get()
    }
}
