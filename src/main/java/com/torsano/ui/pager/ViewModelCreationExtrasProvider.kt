/*
 * Supplies CreationExtras for view model creation from a ViewModelStoreOwner that is resolved
 * lazily.
 */
package com.torsano.ui.pager

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelCreationExtrasProvider(
    private val lazyViewModel: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Reading the Lazy here delays resolving the owner until extras are first requested.
        val owner = lazyViewModel.value
        // An owner that does not implement HasDefaultViewModelProviderFactory gets
        // CreationExtras.Empty instead of default extras.
        return (if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else null)
            ?: CreationExtras.Empty
    }
}
