/*
 * Orders ClipCacheEntry values by ascending position, so positions 3 and 7 give a negative result
 * and 3 comes first. compareValues puts a null position before any non-null one.
 */
package com.torsano.cliprefactoring.data.repository;

import com.torsano.cliprefactoring.data.cache.model.ClipCacheEntry;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ClipPositionComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ClipCacheEntry)first).position, ((ClipCacheEntry)second).position);
    }
}
