/*
 * Builds a PreloadManager on each get from the Context, the status repository, an ImageLoader and
 * a theme builder.
 */
package com.torsano.data.preloading;

import android.content.Context;

import coil.ImageLoader;

import com.torsano.data.stories.StatusRepository;
import com.torsano.ui.common.ThemeBuilder2;
import com.torsano.ui.common.ThemeHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreloadManagerFactory implements Factory<PreloadManager> {
    public final Factory<Context> contextFactory;

    public final Provider<StatusRepository> stories;

    public final Provider<ImageLoader> imageLoader;

    public PreloadManagerFactory(Factory<Context> factory, Provider<StatusRepository> provider, Provider<ImageLoader> provider2) {
        this.contextFactory = factory;
        this.stories = provider;
        this.imageLoader = provider2;
    }

    @Override
    public final PreloadManager get() {
        // The theme builder is not held as a field like the other three; it is read from the
        // static ThemeHolder.factory at each get and cast to ThemeBuilder2.
        return new PreloadManager((Context) this.contextFactory.get(), (StatusRepository) this.stories.get(), (ThemeBuilder2) ThemeHolder.factory.get(), (ImageLoader) this.imageLoader.get());
    }

}
