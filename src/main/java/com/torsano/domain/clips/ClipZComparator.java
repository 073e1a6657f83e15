/*
 * Orders Clip objects ascending by field z through compareValues. Arguments that are not Clip
 * objects fail the casts.
 */
package com.torsano.domain.clips;

import java.util.Comparator;

import com.torsano.domain.clips.entities.Clip;

import kotlin.comparisons.ComparisonsKt;

public final class ClipZComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((Clip) a).z, ((Clip) b).z);
    }
}
