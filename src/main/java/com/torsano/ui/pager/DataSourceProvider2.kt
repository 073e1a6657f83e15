/*
 * Provider that returns the clips repository of a data-source component, typed as Any?.
 */
package com.torsano.ui.pager

import com.torsano.ui.di.ClipsComponent
import com.torsano.ui.di.datasource.DataSourceComponent

internal class DataSourceProvider2(
    private val dataSourceComponent: DataSourceComponent
) : () -> Any? {
    override fun invoke(): Any? {
        // The cast throws ClassCastException if the component does not also implement
        // ClipsComponent.
        return (dataSourceComponent as ClipsComponent).clipsRepository()
    }
}
