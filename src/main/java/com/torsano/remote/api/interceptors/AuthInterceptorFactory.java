/*
 * Dagger factory that assembles an ApiKeyInterceptor from three injected providers, pulling one
 * value from each provider on every get() call. It implements the raw Factory type, so callers
 * receive a plain Object.
 */
package com.torsano.remote.api.interceptors;

import com.torsano.data.platform.LoggingService;
import com.torsano.data.storage.PreferenceService;
import com.torsano.ui.util.UiUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInterceptorFactory implements Factory {
    /**
     * The providers are stored as given and are only queried inside get(), never at construction.
     */
    public final Provider<PreferenceService> storageProvider;
    public final Provider<LoggingService> loggingServiceProvider;
    public final Provider<UiUtils> utilProvider;

    public AuthInterceptorFactory(
            Provider<PreferenceService> storageProvider,
            Provider<LoggingService> loggingServiceProvider,
            Provider<UiUtils> utilProvider
    ) {
        this.storageProvider = storageProvider;
        this.loggingServiceProvider = loggingServiceProvider;
        this.utilProvider = utilProvider;
    }

    @Override
    public final Object get() {
        // Argument order must follow the ApiKeyInterceptor constructor: storage, logging, then
        // util.
        return new ApiKeyInterceptor(
                storageProvider.get(),
                loggingServiceProvider.get(),
                utilProvider.get()
        );
    }
}
