/*
 * Fetches a clip data source from the holder's component, which must be a ClipsComponent.
 */
package com.torsano.ui.pager

import com.torsano.ui.di.ClipsComponent

class DataSourceManagerLambda(private val holder: PagerStateHolder) : () -> Any {
  override fun invoke(): Any {
    return (holder.clipsComponent as ClipsComponent).clipDataSourceProvider.get()
  }
}
