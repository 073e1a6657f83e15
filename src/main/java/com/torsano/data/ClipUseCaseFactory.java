/*
 * Dagger factory that assembles a StoriesUseCase from ten providers, one value each per get call.
 * These cover loading, page-read marking, usage and data use cases, poll and quiz answer handlers,
 * the ComponentRegistry, a coroutine scope, logging and audio playback state. It keeps no
 * instance, so each get yields a new StoriesUseCase.
 */
package com.torsano.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import com.torsano.domain.audio.AudioPlaybackState;
import com.torsano.domain.usecases.data.DataUseCase;
import com.torsano.domain.usecases.data.UsageUseCase;
import com.torsano.domain.usecases.interactions.MarkPageReadUseCase;
import com.torsano.domain.usecases.interactions.SavePollAnswerHandler;
import com.torsano.domain.usecases.interactions.SaveQuizAnswerHandler;
import com.torsano.data.platform.LoggingService;
import com.torsano.ui.common.LoadingManager;

public final class ClipUseCaseFactory implements Factory {

    /**
     * The providers are only stored here. A null provider is not rejected at construction and
     * fails with NullPointerException only when get runs.
     */
    public final Provider dataProvider;
    public final Provider audioProvider;
    public final Provider interactionProvider;
    public final Provider usageProvider;
    public final Provider registryProvider;
    public final Provider interactionXProvider;
    public final Provider scopeProvider;
    public final Provider viewInteractionsProvider;
    public final Provider platformProvider;
    public final Provider commonProvider;

    /**
     * The constructor takes commonProvider first and audioProvider last, an order unlike the field
     * declarations. Since all parameters share the raw Provider type, the call site must keep this
     * positional order exactly.
     */
    public ClipUseCaseFactory(Provider commonProvider, Provider interactionProvider, Provider usageProvider, Provider dataProvider, Provider viewInteractionsProvider, Provider interactionXProvider, Provider registryProvider, Provider scopeProvider, Provider platformProvider, Provider audioProvider) {
        this.dataProvider = dataProvider;
        this.audioProvider = audioProvider;
        this.interactionProvider = interactionProvider;
        this.usageProvider = usageProvider;
        this.registryProvider = registryProvider;
        this.interactionXProvider = interactionXProvider;
        this.scopeProvider = scopeProvider;
        this.viewInteractionsProvider = viewInteractionsProvider;
        this.platformProvider = platformProvider;
        this.commonProvider = commonProvider;
    }

    @Override
    public final Object get() {
        // viewInteractionsProvider must yield a SavePollAnswerHandler and interactionXProvider a
        // SaveQuizAnswerHandler. registryProvider supplies the ComponentRegistry. Any mismatch
        // surfaces as ClassCastException here, not when the factory is built.
        return new StoriesUseCase((LoadingManager) commonProvider.get(), (MarkPageReadUseCase) interactionProvider.get(), (UsageUseCase) usageProvider.get(), (DataUseCase) dataProvider.get(), (SavePollAnswerHandler) viewInteractionsProvider.get(), (SaveQuizAnswerHandler) interactionXProvider.get(), (ComponentRegistry) registryProvider.get(), (CoroutineScope) scopeProvider.get(), (LoggingService) platformProvider.get(), (AudioPlaybackState) audioProvider.get());
    }
}
