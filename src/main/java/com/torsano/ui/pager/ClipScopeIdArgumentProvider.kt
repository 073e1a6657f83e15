/*
 * Reads the clip scope id from a scoped pager fragment's arguments under ARG_SCOPE_ID and tries
 * each concrete parcelable type in turn, so the first type that yields a value is returned.
 */
package com.torsano.ui.pager

import androidx.core.os.BundleCompat
import com.torsano.data.CategoryLaunchTarget
import com.torsano.data.ClipLaunchTarget
import com.torsano.data.ClipScopeId
import com.torsano.data.DefaultLaunchTarget
import com.torsano.data.PageScopeId

class ClipScopeIdArgumentProvider(private val fragment: ScopedPagerFragment) : () -> ClipScopeId {
    override fun invoke(): ClipScopeId {
        val arguments = fragment.requireArguments()
        // The scope id may have been stored as any of its concrete types
        val scopeId: ClipScopeId? =
            BundleCompat.getParcelable(arguments, "ARG_SCOPE_ID", CategoryLaunchTarget::class.java)
                ?: BundleCompat.getParcelable(arguments, "ARG_SCOPE_ID", ClipLaunchTarget::class.java)
                ?: BundleCompat.getParcelable(arguments, "ARG_SCOPE_ID", DefaultLaunchTarget::class.java)
                ?: BundleCompat.getParcelable(arguments, "ARG_SCOPE_ID", PageScopeId::class.java)
        // Throws IllegalStateException with this message when every lookup returns null, such as
        // when the key is absent; requireArguments throws earlier if the fragment has no
        // arguments.
        return checkNotNull(scopeId) {
            "Intent missing required extra: [scopeId] ARG_SCOPE_ID"
        }
    }
}
