/*
 * Supplies view-model creation extras from the lazily resolved store owner. It uses the owner's
 * default creation extras when it implements HasDefaultViewModelProviderFactory, otherwise
 * CreationExtras.Empty.
 */
package com.torsano.ui.pager

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider (private val viewModelLazy : Lazy<ViewModelStoreOwner>) : () -> CreationExtras
{
    override fun invoke() : CreationExtras = viewModelLazy.value.let {
        who -> (who as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?:
    CreationExtras.Empty
    }
}
