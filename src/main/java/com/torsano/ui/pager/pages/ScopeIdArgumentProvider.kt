/*
 * Reads the page fragment's required scope argument, trying each known launch target parcelable
 * type under the same key in turn.
 */
package com.torsano.ui.pager.pages

import androidx.core.os.BundleCompat
import com.torsano.data.CategoryLaunchTarget
import com.torsano.data.ClipLaunchTarget
import com.torsano.data.ClipScope
import com.torsano.data.DefaultLaunchTarget
import com.torsano.data.PageScopeId

class ScopeIdArgumentProvider(
    private val fragment: PagerPageFragment
) : Function0<ClipScope> {
    override fun invoke(): ClipScope {
        val bundle = fragment.requireArguments()
        // The first lookup that is not null wins, so this order decides the result. Missing
        // arguments make requireArguments throw, and none of the four types matching throws
        // IllegalStateException.
        return BundleCompat.getParcelable(bundle, "ARG_SCOPE_ID", CategoryLaunchTarget::class.java)
            ?: BundleCompat.getParcelable(bundle, "ARG_SCOPE_ID", PageScopeId::class.java)
            ?: BundleCompat.getParcelable(bundle, "ARG_SCOPE_ID", ClipLaunchTarget::class.java)
            ?: BundleCompat.getParcelable(bundle, "ARG_SCOPE_ID", DefaultLaunchTarget::class.java)
            ?: throw IllegalStateException(
                "Intent missing required extra: [scopeId] ARG_SCOPE_ID"
            )
    }
}
