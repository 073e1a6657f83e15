package com.torsano.ui.pager

import com.torsano.domain.clips.entities.Clip

// One-based position of the clip in the list, 0 when it is absent.
class IndexOfClipSuspendLambda : suspend (Clip, List<Clip>) -> Int {
  override suspend fun invoke(clip: Clip, clips: List<Clip>): Int {
    // Matches by id: the third clip gives 3, an absent clip gives 0.
    return clips.indexOfFirst { it.id == clip.id } + 1
  }
}
