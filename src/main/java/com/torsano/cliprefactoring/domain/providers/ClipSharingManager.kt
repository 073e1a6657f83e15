package com.torsano.cliprefactoring.domain.providers

import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.data.ClipScope
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType

/** What shares the clips of the clips player. */
interface ClipSharingManager {
    /** Opens the share chooser for the clip at clipIndex of a feed of clipCount clips. */
    suspend fun shareClip(clip: ClipModel, clipIndex: Int, scope: ClipScope, pageType: EmbeddedClipsPageType, clipCount: Int)
}
