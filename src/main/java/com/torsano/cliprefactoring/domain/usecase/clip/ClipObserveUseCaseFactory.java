/*
 * Dagger factory that wraps a repository from ClipRepositoryFactory in a new AddViewedClipUseCase
 * on each get call. That factory builds new objects on every call, so each use case receives its
 * own repository and data sources.
 */
package com.torsano.cliprefactoring.domain.usecase.clip;

import com.torsano.cliprefactoring.data.repository.ClipRepositoryFactory;
import com.torsano.cliprefactoring.domain.repository.ClipRepository;

import dagger.internal.Factory;

public final class ClipObserveUseCaseFactory implements Factory {
    public final ClipRepositoryFactory repositoryProvider;

    public ClipObserveUseCaseFactory(ClipRepositoryFactory repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public final Object get() {
        ClipRepository repository = (ClipRepository)this.repositoryProvider.get();
        return new AddViewedClipUseCase(repository);
    }
}
