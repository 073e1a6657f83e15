/*
 * Builds a lookup table from the ordinal of each gradient position constant to a fixed number from
 * 1 to 9, so code can branch on numbers that stay the same even if the enum's declaration order
 * changes. The table is filled once in the static initializer, and any slot not assigned stays 0.
 */
package com.torsano.ui.common;

import com.torsano.domain.entities.theme.builders.UiTheme;

public abstract class GradientPositionMap {
    public static final int[] $SwitchMap$com$storyteller$domain$entities$theme$builders$UiTheme$Theme$Gradient$GradientPosition;

    static {
        // Sized by the enum's current constant count, so every ordinal is a valid index.
        int[] map = new int[UiTheme.Theme.Gradient.GradientPosition.values().length];
        // Each assignment is wrapped separately. A constant missing at runtime throws
        // NoSuchFieldError only for its own slot, which then stays 0, and the class still
        // initializes.
        try {
            // For example, if TopLeft had ordinal 0, map[0] becomes 1. If the enum were reordered
            // so TopLeft had ordinal 4, map[4] would become 1 instead.
            map[UiTheme.Theme.Gradient.GradientPosition.TopLeft.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[UiTheme.Theme.Gradient.GradientPosition.TopCenter.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[UiTheme.Theme.Gradient.GradientPosition.TopRight.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[UiTheme.Theme.Gradient.GradientPosition.CenterLeft.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[UiTheme.Theme.Gradient.GradientPosition.CenterCenter.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[UiTheme.Theme.Gradient.GradientPosition.CenterRight.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[UiTheme.Theme.Gradient.GradientPosition.BottomLeft.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[UiTheme.Theme.Gradient.GradientPosition.BottomCenter.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[UiTheme.Theme.Gradient.GradientPosition.BottomRight.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$storyteller$domain$entities$theme$builders$UiTheme$Theme$Gradient$GradientPosition = map;
    }
}
