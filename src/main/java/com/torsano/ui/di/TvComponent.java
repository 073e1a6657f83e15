/*
 * Stores the app component with a screen id and a title for a TV screen scope, and builds one
 * memoized theme provider from UiModule.
 */
package com.torsano.ui.di;

import com.torsano.ui.UiModule;
import com.torsano.ui.di.compose.tv.ClipTvDiComponentHolder;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class TvComponent implements ClipTvDiComponentHolder {

    public final AppComponent component;

    public final String screenId;

    public final String screenTitle;

    public final Provider themeProvider;

    public TvComponent(AppComponent component, String screenId, String screenTitle) {
        this.component = component;
        this.screenId = screenId;
        this.screenTitle = screenTitle;
        // DoubleCheck caches the first value, so all users of this component share one theme
        // instance.
        themeProvider = DoubleCheck.provider(UiModule.INSTANCE);
    }

}
