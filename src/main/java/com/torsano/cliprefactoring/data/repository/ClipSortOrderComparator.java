/*
 * Orders ClipCacheEntry values by ascending sortOrder, for example 1 before 4. compareValues
 * places a null sortOrder first.
 */
package com.torsano.cliprefactoring.data.repository;

import com.torsano.cliprefactoring.data.cache.model.ClipCacheEntry;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ClipSortOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ClipCacheEntry)first).sortOrder, ((ClipCacheEntry)second).sortOrder);
    }
}
