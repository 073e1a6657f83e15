/*
 * Gets a ClipUseCase from the holder's clips component, which is cast to ClipsComponent and throws
 * if it is another type.
 */
package com.torsano.ui.pager

import com.torsano.domain.usecases.data.ClipUseCase
import com.torsano.ui.di.ClipsComponent

internal class UseCaseProvider (private val owner : PagerStateHolder) : () -> ClipUseCase
{
    override fun invoke() : ClipUseCase =
        (owner.clipsComponent as ClipsComponent).clipUseCaseProvider.get()
}
