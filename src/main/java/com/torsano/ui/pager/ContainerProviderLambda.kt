package com.torsano.ui.pager

import com.torsano.domain.entities.PlaybackMode
import com.torsano.ui.di.DiLocator
import com.torsano.ui.di.GlobalContainerHolder

// Single playback uses the global container; otherwise the data source manager resolves one for the scope.
class ContainerProviderLambda(private val holder: ClipPagerFragmentHolder) : () -> Any {
  override fun invoke(): Any {
    // Playback mode and scope are read on every call, not captured at construction.
    return if (holder.playbackMode.value == PlaybackMode.SINGLE) {
      DiLocator.appGraph
      GlobalContainerHolder.storytellerGlobalScopeContainer
    } else holder.datasourceManager.containerOf(holder.scope.value, holder.clip)
  }
}
