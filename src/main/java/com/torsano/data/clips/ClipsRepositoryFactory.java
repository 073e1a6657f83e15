/*
 * Creates a ClipsRepository for Dagger from ten injected sources: three clip ports, an ad delegate
 * provider, logging, an action marker, a coroutine dispatcher, a lazy DI provider, the Android
 * Context and the status repository. Each get call draws one value from every source and builds a
 * new repository with them in constructor order.
 */
package com.torsano.data.clips;

import android.content.Context;

import com.torsano.data.ads.StorytellerDelegateProvider;
import com.torsano.data.clips.ports.ClipsCachePort;
import com.torsano.data.clips.ports.ClipsPort;
import com.torsano.data.clips.ports.ClipsQueryPort;
import com.torsano.data.platform.LoggingService;
import com.torsano.data.stories.StatusRepository;
import com.torsano.ui.common.ActionMarker;
import com.torsano.ui.di.provider.LazyProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ClipsRepositoryFactory implements Factory<ClipsRepository> {
    /**
     * Holds the ClipsQueryPort source, which fills the repository's first parameter.
     */
    public final Provider<ClipsQueryPort> clipsPort;

    /**
     * Holds the ClipsPort source, which fills the second parameter.
     */
    public final Provider<ClipsPort> cachePort;

    /**
     * Holds the ClipsCachePort source, which fills the third parameter.
     */
    public final Provider<ClipsCachePort> queryPort;

    public final Provider<StorytellerDelegateProvider> adsProvider;

    public final Provider<LoggingService> platformEnvironment;

    public final Provider<ActionMarker> uiHelper;

    public final Provider<CoroutineDispatcher> dispatcher;

    public final Provider<LazyProvider> diProvider;

    /**
     * Typed as a Dagger Factory, which is itself a Provider, so it is read with get like the other
     * sources.
     */
    public final Factory<Context> contextFactory;

    public final Provider<StatusRepository> stories;

    public ClipsRepositoryFactory(Provider<ClipsQueryPort> provider, Provider<ClipsPort> provider2, Provider<ClipsCachePort> provider3, Provider<StorytellerDelegateProvider> provider4, Provider<LoggingService> provider5, Provider<ActionMarker> provider6, Provider<CoroutineDispatcher> provider7, Provider<LazyProvider> provider8, Factory<Context> factory, Provider<StatusRepository> provider9) {
        this.clipsPort = provider;
        this.cachePort = provider2;
        this.queryPort = provider3;
        this.adsProvider = provider4;
        this.platformEnvironment = provider5;
        this.uiHelper = provider6;
        this.dispatcher = provider7;
        this.diProvider = provider8;
        this.contextFactory = factory;
        this.stories = provider9;
    }

    @Override
    public final ClipsRepository get() {
        // Argument position, not field name, decides which source feeds which parameter, so any
        // change to the ClipsRepository constructor needs the same reordering here; the order is
        // clipsPort, cachePort, queryPort, then the remaining seven.
        return new ClipsRepository((ClipsQueryPort) this.clipsPort.get(), (ClipsPort) this.cachePort.get(), (ClipsCachePort) this.queryPort.get(), (StorytellerDelegateProvider) this.adsProvider.get(), (LoggingService) this.platformEnvironment.get(), (ActionMarker) this.uiHelper.get(), (CoroutineDispatcher) this.dispatcher.get(), (LazyProvider) this.diProvider.get(), (Context) this.contextFactory.get(), (StatusRepository) this.stories.get());
    }

}
