/*
 * Builds two memoized providers from AppComponent. One wraps a BottomSheetPresenterFactory over a
 * cached BottomSheetRemoteSource and the bottom sheet storage provider. The other wraps an
 * AnalyticsEventFactory over the session, analytics service and analytics settings providers.
 */
package com.torsano.ui.di;

import com.torsano.domain.usecases.analytics.AnalyticsEventFactory;
import com.torsano.remote.bottomsheet.BottomSheetRemoteSource;
import com.torsano.data.bottomsheet.BottomSheetPresenterFactory;
import com.torsano.ui.di.compose.instantsheet.InstantSheetSubcomponent;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class InstantSheetComponent implements InstantSheetSubcomponent {

    public final Provider bottomSheetRepositoryProvider;

    public final Provider bottomSheetUseCaseProvider;

    public InstantSheetComponent(AppComponent component) {
        bottomSheetRepositoryProvider = DoubleCheck.provider(new BottomSheetPresenterFactory(DoubleCheck.provider(new BottomSheetRemoteSource(component.bottomSheetApiProvider)), component.bottomSheetStorageProvider));
        // This provider returns what AnalyticsEventFactory produces, created once per component by
        // DoubleCheck.
        bottomSheetUseCaseProvider = DoubleCheck.provider(new AnalyticsEventFactory(component.sessionProvider, component.analyticsServiceProvider, component.analyticsSettingsProvider));
    }

}
