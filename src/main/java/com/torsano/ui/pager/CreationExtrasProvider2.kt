/*
 * Supplies the CreationExtras for building a view model from a lazily resolved store owner. When
 * the owner has a default factory and its default extras are non-null, those extras are returned;
 * in every other case CreationExtras.Empty is returned.
 */
package com.torsano.ui.pager

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider2(private val lazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = lazy.value
        val defaultCreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras.takeIf { it != null }
        } else null
        if (defaultCreationExtras != null) {
            return defaultCreationExtras
        } else {
            return CreationExtras.Empty
        }
    }
}
