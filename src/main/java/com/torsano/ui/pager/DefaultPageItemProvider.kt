/*
 * Gets a DefaultPageItem from the holder's lazily created data source, which must be a
 * ClipsComponent or the cast throws.
 */
package com.torsano.ui.pager

import com.torsano.ui.di.ClipsComponent

internal class DefaultPageItemProvider (private val owner : ClipPagerFragmentHolder) : () -> DefaultPageItem
{
    override fun invoke() : DefaultPageItem =
        (owner.dataSourceLazy.value as ClipsComponent).pageItemProvider.get()
}
