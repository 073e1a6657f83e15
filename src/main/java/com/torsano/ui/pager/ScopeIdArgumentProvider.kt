/*
 * Reads the launch scope stored under ARG_SCOPE_ID in the StoryFragment's arguments. It tries
 * CategoryLaunchTarget, then PageScopeId, then ClipLaunchTarget, and falls back to
 * DefaultLaunchTarget.
 */
package com.torsano.ui.pager

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.torsano.data.CategoryLaunchTarget
import com.torsano.data.ClipLaunchTarget
import com.torsano.data.ClipScope
import com.torsano.data.DefaultLaunchTarget
import com.torsano.data.PageScopeId

class ScopeIdArgumentProvider(
    private val fragment: StoryFragment
) : () -> ClipScope {

    override fun invoke(): ClipScope {
        val arguments: Bundle? = fragment.requireArguments()
        if (arguments == null) {
            return DefaultLaunchTarget
        }

        // BundleCompat.getParcelable returns null when the value under the key is not of the
        // requested class, so this chain returns the first type that matches. A missing key also
        // ends at DefaultLaunchTarget.
        return BundleCompat.getParcelable(
            arguments,
            "ARG_SCOPE_ID",
            CategoryLaunchTarget::class.java
        )
            ?: BundleCompat.getParcelable(
                arguments,
                "ARG_SCOPE_ID",
                PageScopeId::class.java
            )
            ?: BundleCompat.getParcelable(
                arguments,
                "ARG_SCOPE_ID",
                ClipLaunchTarget::class.java
            )
            ?: DefaultLaunchTarget
    }
}
