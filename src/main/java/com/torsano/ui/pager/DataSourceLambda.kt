/*
 * Returns the data source of the view model's current scope id, read on each call.
 */
package com.torsano.ui.pager

class DataSourceLambda(private val viewModel: PagerViewModel) : () -> Any? {
    override fun invoke(): Any? = viewModel.scopeId.value.dataSource()
}
