/*
 * Returns the ViewModelStore of an owner held in a Lazy, which is resolved only when the store is
 * first requested.
 */
package com.torsano.ui.pager

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(
    private val lazyViewModel: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return lazyViewModel.value.viewModelStore
    }
}
