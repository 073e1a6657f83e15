/*
 * Immutable snapshot of what an analytics event reports about one clip: the clip and its feed key,
 * search, mute state and viewing progress.
 */
package com.torsano.cliprefactoring.presentation.model

import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.ui.search.SearchQuery

data class EventData(
    val clipModel: ClipModel,
    val clipKey: ClipKey,
    val searchInput: SearchQuery?,
    val isMuted: Boolean,
    val totalClips: Int,
    val durationViewed: Float,
    val viewedClipIds: List<String>,
)
