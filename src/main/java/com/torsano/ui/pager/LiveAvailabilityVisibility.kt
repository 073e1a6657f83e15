/*
 * Shows either the live-not-available message or the video content, depending on the given flag;
 * binding must be non-null.
 */
package com.torsano.ui.pager

import android.view.View

internal class LiveAvailabilityVisibility (private val owner : ClipPagerFragment) : suspend (Boolean) -> Unit
{
    override suspend operator fun invoke(value : Boolean) {
        with(owner.binding!!) {
            storytellerClipFragmentLiveNotAvailable.visibility =
                if (value) View.VISIBLE else View.GONE
            // INVISIBLE rather than GONE keeps the video content's layout space while the message
            // is shown.
            videoPage.storytellerVideoContent.visibility =
                if (value) View.INVISIBLE else View.VISIBLE
        }
    }
}
