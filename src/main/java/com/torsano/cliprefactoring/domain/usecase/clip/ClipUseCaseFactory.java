/*
 * Dagger factory that wraps a repository from ClipRepositoryFactory in a new ClipAddLikedUseCase
 * on each get call. That factory builds new objects on every call, so each use case gets its own
 * repository and data sources.
 */
package com.torsano.cliprefactoring.domain.usecase.clip;

import com.torsano.cliprefactoring.data.repository.ClipRepositoryFactory;
import com.torsano.cliprefactoring.domain.repository.ClipRepository;

import dagger.internal.Factory;

public final class ClipUseCaseFactory implements Factory {
    public final ClipRepositoryFactory repositoryFactory;

    public ClipUseCaseFactory(ClipRepositoryFactory repositoryFactory) {
        this.repositoryFactory = repositoryFactory;
    }

    @Override
    public final Object get() {
        ClipRepository repository = (ClipRepository)repositoryFactory.get();
        return new ClipAddLikedUseCase(repository);
    }
}
