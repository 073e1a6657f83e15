/*
 * Orders Clip objects by field y in descending order by swapping the arguments to compareValues.
 * Arguments that are not Clip objects throw a ClassCastException.
 */
package com.torsano.domain.clips;

import java.util.Comparator;

import com.torsano.domain.clips.entities.Clip;

import kotlin.comparisons.ComparisonsKt;

public final class ClipYDescendingComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((Clip) b).y, ((Clip) a).y);
    }
}
