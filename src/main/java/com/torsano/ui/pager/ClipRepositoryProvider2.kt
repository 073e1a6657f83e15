/*
 * Gets a ClipCategoryManager by casting the holder's lazily created follow-category object to
 * ClipsComponent and querying its provider.
 */
package com.torsano.ui.pager

import com.torsano.domain.clips.ClipCategoryManager
import com.torsano.ui.di.ClipsComponent

internal class ClipRepositoryProvider2(
    private val holder: ClipFollowViewModel,
) : () -> ClipCategoryManager {
    override fun invoke(): ClipCategoryManager =
        (holder.followCategoryLazy.value as ClipsComponent).clipCategoryManagerProvider.get()
}
