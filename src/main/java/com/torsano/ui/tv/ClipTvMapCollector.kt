/*
 * Converts each collection into the ClipFeed model and forwards it, acting as the map step between
 * the loaded-only filter and the selection collector.
 */
package com.torsano.ui.tv

import com.torsano.domain.clips.entities.ClipCollection
import com.torsano.ui.tv.model.ClipFeed
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.FlowCollector

public class ClipTvMapCollector(public val downstream: FlowCollector<ClipFeed>) : FlowCollector<ClipCollection> {
    public override suspend fun emit(value: ClipCollection) {
        val currentCollection: ClipCollection = value
        // Arguments are positional in the order ClipFeed's constructor takes them, so reordering
        // its parameters would silently swap fields; the clip list becomes a persistent list.
        val feedUi: ClipFeed = ClipFeed(currentCollection.id, currentCollection.title, currentCollection.clips.toPersistentList(), currentCollection.category, currentCollection.subtitle, currentCollection.hasMore, currentCollection.isLoading, currentCollection.isRefreshing, currentCollection.isLoaded, currentCollection.error)
        downstream.emit(feedUi)
    }
}
