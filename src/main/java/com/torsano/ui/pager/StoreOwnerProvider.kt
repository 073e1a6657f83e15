/*
 * Supplies the given StoryFragment itself as the ViewModelStoreOwner on every call.
 */
package com.torsano.ui.pager

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(private val owner: StoryFragment) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = owner
}
