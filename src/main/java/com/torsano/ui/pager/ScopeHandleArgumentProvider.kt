/*
 * Reads the required ScopeHandle from the fragment's arguments under ARG_SCOPE_HANDLE and throws
 * IllegalStateException when it is missing.
 */
package com.torsano.ui.pager

import androidx.core.os.BundleCompat
import com.torsano.data.ScopeHandle

class ScopeHandleArgumentProvider(private val fragment: ScopedPagerFragment) : () -> ScopeHandle {
    override fun invoke(): ScopeHandle {
        return checkNotNull(
            BundleCompat.getParcelable(fragment.requireArguments(), "ARG_SCOPE_HANDLE", ScopeHandle::class.java)
        ) {
            "Missing parcelable type:G0 for key: ARG_SCOPE_HANDLE"
        }
    }
}
