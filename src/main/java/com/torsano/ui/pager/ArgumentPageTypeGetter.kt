/*
 * Returns the previous embedded clips page type stored in the pager fragment's arguments each time
 * it is invoked.
 */
package com.torsano.ui.pager

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType

internal class ArgumentPageTypeGetter(
    private val fragment: ClipPagerFragment2
) : Function0<EmbeddedClipsPageType> {
    override fun invoke(): EmbeddedClipsPageType {
        val bundle: Bundle = fragment.requireArguments()
        // When nothing is stored under the key, each call returns a new ForYou instance.
        // requireArguments throws if the fragment has no arguments.
        return BundleCompat.getParcelable(
            bundle,
            "ARG_PREVIOUS_EMBEDDED_CLIPS_TYPE",
            EmbeddedClipsPageType::class.java
        ) ?: EmbeddedClipsPageType.ForYou()
    }
}
