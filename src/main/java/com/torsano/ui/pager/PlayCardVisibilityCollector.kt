/*
 * On each muted value, shows the play card image only when sound is on and the current clip is not
 * an ad, and hides it with GONE otherwise.
 */
package com.torsano.ui.pager

import android.view.View
import com.torsano.domain.clips.entities.Clip

class PlayCardVisibilityCollector(
    private val host: ClipPagerFragment
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(muted: Boolean) {
        // The host's clip must hold a Clip and its binding must exist, or the cast or the non-null
        // assertion below throws.
        val playCardVisible = !muted && !(host.clip.value as Clip).isAd
        host.binding!!.overlay.storytellerVideoPagePlaycardImage.visibility =
            if (playCardVisible) View.VISIBLE else View.GONE
    }
}
