/*
 * Orders palette swatches by population, largest first, by swapping the arguments: for populations
 * 10 and 50, compareValues(50, 10) is positive.
 */
package com.torsano.ui.tv;

import androidx.palette.graphics.Palette;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SwatchPopulationComparator implements Comparator<Palette.Swatch> {

    @Override
    public int compare(Palette.Swatch o1, Palette.Swatch o2) {
        return ComparisonsKt.compareValues(o2.getPopulation(), o1.getPopulation());
    }
}
