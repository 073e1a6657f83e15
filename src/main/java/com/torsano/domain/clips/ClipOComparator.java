/*
 * Orders Clip objects ascending by field o using Kotlin's compareValues. Both arguments must be
 * Clip objects, or the casts throw.
 */
package com.torsano.domain.clips;

import java.util.Comparator;

import com.torsano.domain.clips.entities.Clip;

import kotlin.comparisons.ComparisonsKt;

public final class ClipOComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((Clip) a).o, ((Clip) b).o);
    }
}
