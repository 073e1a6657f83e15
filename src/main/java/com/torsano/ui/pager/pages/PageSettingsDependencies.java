/*
 * Holds two raw Providers, one named for settings and one for the theme; PageDataSourceImpl
 * receives it.
 */
package com.torsano.ui.pager.pages;

import javax.inject.Provider;

public final class PageSettingsDependencies {

    public final Provider settingsProvider;
    public final Provider themeProvider;

    public PageSettingsDependencies(Provider settingsProvider, Provider themeProvider) {
        this.settingsProvider = settingsProvider;
        this.themeProvider = themeProvider;
    }
}
