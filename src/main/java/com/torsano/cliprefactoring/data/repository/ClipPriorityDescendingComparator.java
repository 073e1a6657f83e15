/*
 * Orders ClipCacheEntry values by descending priority, because it compares second against first.
 * For example, priorities 5 and 2 put 5 first, and a null priority sorts last.
 */
package com.torsano.cliprefactoring.data.repository;

import com.torsano.cliprefactoring.data.cache.model.ClipCacheEntry;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ClipPriorityDescendingComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ClipCacheEntry)second).priority, ((ClipCacheEntry)first).priority);
    }
}
