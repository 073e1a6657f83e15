/*
 * Dagger factory that builds a new LoadingManager on every get call from a context, a preload
 * cache, a preload queue, a theme builder and a Coil image loader.
 */
package com.torsano.ui.common;

import android.content.Context;

import coil.ImageLoader;

import com.torsano.data.preloading.PreloadCache;
import com.torsano.data.preloading.PreloadManager2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoilPreloaderFactory implements Factory {
    /**
     * Typed as a Factory rather than a Provider, but it is read the same way through get.
     */
    public final Factory contextFactory;
    public final Provider preloadCacheProvider;
    public final Provider preloadQueueProvider;
    public final Provider imageLoaderProvider;

    public CoilPreloaderFactory(Factory contextFactory, Provider preloadCacheProvider, Provider preloadQueueProvider,
            Provider imageLoaderProvider) {
        this.contextFactory = contextFactory;
        this.preloadCacheProvider = preloadCacheProvider;
        this.preloadQueueProvider = preloadQueueProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    @Override
    public final Object get() {
        // The providers are raw, so each result is cast, and a binding of the wrong type fails
        // here with ClassCastException.
        Context context = (Context) contextFactory.get();
        PreloadCache preloadCache = (PreloadCache) preloadCacheProvider.get();
        PreloadManager2 preloadQueue = (PreloadManager2) preloadQueueProvider.get();
        // The theme builder comes from the static factory in ThemeHolder rather than an injected
        // provider, and that factory returns a fresh ThemeBuilder each time.
        ThemeBuilder theme = (ThemeBuilder) ThemeHolder.factory.get();
        ImageLoader imageLoader = (ImageLoader) imageLoaderProvider.get();
        return new LoadingManager(context, preloadCache, preloadQueue, theme, imageLoader);
    }
}
