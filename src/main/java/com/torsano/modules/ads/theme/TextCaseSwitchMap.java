/*
 * Creates, once per class load, an ordinal-indexed table for TextCaseTheme in which UPPER gives 1,
 * LOWER gives 2 and any other constant keeps the default 0.
 */
package com.torsano.modules.ads.theme;

import com.torsano.domain.entities.theme.builders.TextCaseTheme;

// Maps text case theme ordinals to switch case indices.
public abstract class TextCaseSwitchMap {
    public static final int[] $SwitchMap$com$storyteller$domain$entities$theme$builders$TextCaseTheme;

    static {
        int[] switchMap = new int[TextCaseTheme.values().length];
        // A missing constant skips only its own slot; the other assignment still runs.
        try {
            switchMap[TextCaseTheme.UPPER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[TextCaseTheme.LOWER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$storyteller$domain$entities$theme$builders$TextCaseTheme = switchMap;
    }
}
