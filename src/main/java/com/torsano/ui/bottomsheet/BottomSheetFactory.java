/*
 * Dagger factory that builds a WebViewPreloader from an Android Context, an OkHttp client and a
 * logging service, pulling each from its provider on every get() call.
 */
package com.torsano.ui.bottomsheet;

import android.content.Context;

import com.torsano.data.platform.LoggingService;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BottomSheetFactory implements Factory {
    /**
     * The Context comes from a Dagger Factory rather than a javax Provider; both expose get(),
     * which is all this class uses.
     */
    public final Factory<Context> contextProvider;
    public final Provider<OkHttpClient> clientProvider;
    public final Provider<LoggingService> platformProvider;

    public BottomSheetFactory(
            Factory<Context> contextProvider,
            Provider<OkHttpClient> clientProvider,
            Provider<LoggingService> platformProvider
    ) {
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
        this.platformProvider = platformProvider;
    }

    @Override
    public final Object get() {
        return new WebViewPreloader(
                contextProvider.get(),
                clientProvider.get(),
                platformProvider.get()
        );
    }
}
