/*
 * Returns the view-model store of the lazily resolved owner, forcing the lazy value on the first
 * call.
 */
package com.torsano.ui.pager

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreGetter (private val lazy : Lazy<ViewModelStoreOwner>)
    : () -> ViewModelStore
{
    override fun invoke() : ViewModelStore =
        lazy.value.viewModelStore
}
