/*
 * Reads the required scope id from the pager fragment's arguments. It tries each known ClipScope
 * class in turn under the same key.
 */
package com.torsano.ui.pager

import androidx.core.os.BundleCompat
import com.torsano.data.ClipScope
import com.torsano.data.CategoryLaunchTarget
import com.torsano.data.ClipLaunchTarget
import com.torsano.data.DefaultLaunchTarget
import com.torsano.data.PageScopeId

internal class ScopeIdGetter(
    private val fragment: ClipPagerFragment2
) : Function0<ClipScope> {
    override fun invoke(): ClipScope {
        val bundle = fragment.requireArguments()
        // Every lookup uses the same key with a different expected class. The order is
        // CategoryLaunchTarget, PageScopeId, ClipLaunchTarget, then DefaultLaunchTarget, and the
        // first non-null result is kept.
        var clipScope: ClipScope? = BundleCompat.getParcelable(
            bundle,
            "ARG_SCOPE_ID",
            CategoryLaunchTarget::class.java
        )

        if (clipScope == null) {
            clipScope = BundleCompat.getParcelable(
                bundle,
                "ARG_SCOPE_ID",
                PageScopeId::class.java
            )

            if (clipScope == null) {
                clipScope = BundleCompat.getParcelable(
                    bundle,
                    "ARG_SCOPE_ID",
                    ClipLaunchTarget::class.java
                )

                if (clipScope == null) {
                    clipScope = BundleCompat.getParcelable(
                        bundle,
                        "ARG_SCOPE_ID",
                        DefaultLaunchTarget::class.java
                    )
                }
            }
        }

        // Throws IllegalStateException when none of the four lookups yields a value, including
        // when the key is absent.
        return clipScope
            ?: throw IllegalStateException("Intent missing required extra: [scopeId] ARG_SCOPE_ID")
    }
}
