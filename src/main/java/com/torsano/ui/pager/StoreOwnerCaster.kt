/*
 * Supplies the ViewModelStoreOwner obtained from the wrapped StoreOwnerProvider, calling it anew
 * on every invocation.
 */
package com.torsano.ui.pager

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerCaster(private val provider: StoreOwnerProvider) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        val result = provider.invoke() as ViewModelStoreOwner
        return result
    }
}
