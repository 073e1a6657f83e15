/*
 * Sorts Clip objects from highest to lowest y because b is compared against a. It gives the same
 * order as ClipYDescendingComparator.
 */
package com.torsano.domain.clips;

import java.util.Comparator;

import com.torsano.domain.clips.entities.Clip;

import kotlin.comparisons.ComparisonsKt;

public final class ClipYReverseComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((Clip) b).y, ((Clip) a).y);
    }
}
