/*
 * Bundles a raw Provider and a ThemeSettingsFactory into one immutable holder, which
 * CategoryDetailsFactory receives at construction.
 */
package com.torsano.ui.pager.clips.categorydetails;

import com.torsano.domain.settings.theme.ThemeSettingsFactory;

import javax.inject.Provider;

public final class ThemeDependencies {

    public final Provider themeProvider;
    public final ThemeSettingsFactory themeSettings;

    public ThemeDependencies(Provider theme, ThemeSettingsFactory settings) {
        this.themeProvider = theme;
        this.themeSettings = settings;
    }
}
