/*
 * Maps TextCaseTheme ordinals to fixed numbers, with UPPER as 1, LOWER as 2 and DEFAULT as 3,
 * filled once when the class initializes.
 */
package com.torsano.ui.common;

import com.torsano.domain.entities.theme.builders.TextCaseTheme;

public abstract class TextCaseMap {
    public static final int[] $SwitchMap$com$storyteller$domain$entities$theme$builders$TextCaseTheme;

    static {
        int[] map = new int[TextCaseTheme.values().length];
        // A constant that is absent at runtime throws NoSuchFieldError, which is caught so its
        // slot stays 0.
        try {
            map[TextCaseTheme.UPPER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TextCaseTheme.LOWER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[TextCaseTheme.DEFAULT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$storyteller$domain$entities$theme$builders$TextCaseTheme = map;
    }
}
