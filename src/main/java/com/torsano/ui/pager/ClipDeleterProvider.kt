/*
 * Gets a ClipDeleter by casting the holder's lazily created follow-category object to
 * ClipsComponent and querying its provider.
 */
package com.torsano.ui.pager

import com.torsano.domain.clips.ClipDeleter
import com.torsano.ui.di.ClipsComponent

internal class ClipDeleterProvider(
    private val holder: ClipFollowViewModel,
) : () -> ClipDeleter {
    override fun invoke(): ClipDeleter =
        (holder.followCategoryLazy.value as ClipsComponent).clipDeleterProvider.get()
}
