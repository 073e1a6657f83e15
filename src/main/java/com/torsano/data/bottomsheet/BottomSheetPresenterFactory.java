/*
 * Builds a BottomSheetPresenter for Dagger, pulling one BottomSheetPort and one LoggingService
 * from the injected providers each time get is called.
 */
package com.torsano.data.bottomsheet;

import com.torsano.data.bottomsheet.ports.BottomSheetPort;
import com.torsano.data.platform.LoggingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BottomSheetPresenterFactory implements Factory<BottomSheetPresenter> {
    public final Provider<BottomSheetPort> port;

    public final Provider<LoggingService> environment;

    public BottomSheetPresenterFactory(Provider<BottomSheetPort> provider, Provider<LoggingService> provider2) {
        this.port = provider;
        this.environment = provider2;
    }

    @Override
    public final BottomSheetPresenter get() {
        // Both providers are asked inside get rather than in the constructor, so whether
        // presenters share a port or logger depends only on how those providers are scoped.
        return new BottomSheetPresenter((BottomSheetPort) this.port.get(), (LoggingService) this.environment.get());
    }

}
