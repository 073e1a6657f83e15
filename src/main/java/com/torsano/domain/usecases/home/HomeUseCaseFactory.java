/*
 * Builds a new HomeUseCase on every get() call, fetching the HomeRepository from the injected
 * provider at that moment rather than when the factory is created.
 */
package com.torsano.domain.usecases.home;

import com.torsano.domain.repository.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeUseCaseFactory implements Factory {
  public final Provider<HomeRepository> repositoryProvider;

  public HomeUseCaseFactory(Provider<HomeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public final Object get() {
    HomeRepository repo = repositoryProvider.get();
    return new HomeUseCase(repo);
  }

}
