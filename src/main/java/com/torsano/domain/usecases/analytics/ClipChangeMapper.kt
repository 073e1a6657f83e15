/*
 * Turns each (from, to) clip pair into a FeedSource that carries both clips and their positions
 * from countClipsBefore, then forwards it to the wrapped collector.
 */
package com.torsano.domain.usecases.analytics

import com.torsano.domain.clips.entities.Clip
import kotlinx.coroutines.flow.FlowCollector

internal class ClipChangeMapper(
    private val collector: FlowCollector<FeedSource?>,
    private val clipAnalyticsTracker: ClipAnalyticsTracker2
) :
    FlowCollector<Pair<Clip, Clip>> {
    override suspend fun emit(value: Pair<Clip, Clip>) {
        val (from, to) = value
        // A change away from the placeholder clip is not a real feed change
        val feedSource =
            if (from == Clip.EMPTY) null else FeedSource(
                from,
                to,
                clipAnalyticsTracker.countClipsBefore(from),
                clipAnalyticsTracker.countClipsBefore(to)
            )

        // Null is forwarded too, so the downstream collector gets an emission for every pair,
        // including pairs that leave Clip.EMPTY.
        collector.emit(feedSource)
    }

}
