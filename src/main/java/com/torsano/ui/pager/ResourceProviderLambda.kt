/*
 * Gets a NavigationMarker from the view model's clips component through its navigationMarker
 * provider. The component must be a ClipsComponent, or the cast throws.
 */
package com.torsano.ui.pager

import com.torsano.ui.common.NavigationMarker
import com.torsano.ui.di.ClipsComponent

internal class ResourceProviderLambda(private val viewModel: ClipPagerViewModel3) : Function0<NavigationMarker> {
  override fun invoke(): NavigationMarker = (viewModel.clipsComponent as ClipsComponent).navigationMarker.get()
}
