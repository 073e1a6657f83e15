/*
 * Casts the view model's provider to ClipsComponent and creates a new clip feed from its factory.
 */
package com.torsano.ui.pager

import com.torsano.ui.di.ClipsComponent

class ClipDomainProviderLambda(private val viewModel: ClipPagerViewModel) : () -> Any {
  override fun invoke(): Any {
    return (viewModel.provider as ClipsComponent).clipFeedFactory.get().create()
  }
}
