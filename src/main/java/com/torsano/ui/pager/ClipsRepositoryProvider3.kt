/*
 * Supplies a GetGamPageAdUseCase on each call from the view model's followUseCaseLazy value, cast
 * to DependencyGraph.
 */
package com.torsano.ui.pager

import com.torsano.domain.clips.GetGamPageAdUseCase
import com.torsano.ui.di.DependencyGraph

internal class ClipsRepositoryProvider3(private val viewModel: ClipsPagerViewModel) : () -> GetGamPageAdUseCase {
    override fun invoke(): GetGamPageAdUseCase =
        (viewModel.followUseCaseLazy.value as DependencyGraph).gamPageAdUseCaseProvider.get()
}
