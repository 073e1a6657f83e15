package com.torsano.ui.di.compose

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Owns a view model store that its composable clears when it leaves. */
class StoreDisposable(override val viewModelStore: ViewModelStore) : ViewModelStoreOwner
