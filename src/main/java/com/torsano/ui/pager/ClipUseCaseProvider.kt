/*
 * Supplies a ClipDataSource on demand by casting the view model's lazily created component to
 * ClipsComponent and getting a fresh instance from its provider.
 */
package com.torsano.ui.pager

import com.torsano.domain.clips.ClipDataSource
import com.torsano.ui.di.ClipsComponent

internal class ClipUseCaseProvider(
    private val holder: ClipsPagerViewModel,
) : () -> ClipDataSource {

    override fun invoke(): ClipDataSource {
        val provider = (holder.followUseCaseLazy.value as ClipsComponent).clipDataSourceProvider
        val clipDataSource = provider.get()
        return clipDataSource
    }
}
