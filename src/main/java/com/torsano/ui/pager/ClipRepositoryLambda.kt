/*
 * Provides a ClipRepository by casting the value of clipStateLazy to ClipsComponent and calling
 * get() on its clipRepository provider. A value of any other type fails the cast.
 */
package com.torsano.ui.pager

import com.torsano.domain.clips.ClipRepository
import com.torsano.ui.di.ClipsComponent

internal class ClipRepositoryLambda(
    private val fragment: ClipPagerViewModel4
) : () -> ClipRepository {
    override fun invoke(): ClipRepository {
        return (fragment.clipStateLazy.value as ClipsComponent)
            .clipRepository
            .get()
    }
}
