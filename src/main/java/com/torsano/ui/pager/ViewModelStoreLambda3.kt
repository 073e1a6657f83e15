/*
 * Returns the ViewModelStore of the lazily resolved owner. The first call triggers the owner's
 * lazy initialisation.
 */
package com.torsano.ui.pager

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreLambda3(
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = viewModelLazy.value.viewModelStore
}
