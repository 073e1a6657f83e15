/*
 * Builds a UserService on each get from preferences, user attributes, the interaction service, an
 * interaction log use case and an in-memory cache store, passed in constructor order.
 */
package com.torsano.data.storage;

import com.torsano.cliprefactoring.data.cache.CacheMemoryStorage;
import com.torsano.data.interactions.InteractionService;
import com.torsano.device.userattibutes.UserAttributes2;
import com.torsano.domain.usecases.interactions.InteractionLogUseCase;
import com.torsano.domain.usecases.interactions.SaveInteractionsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractionStoreFactory implements Factory<UserService> {
  /**
   * Holds the PreferenceService source, which fills the first constructor parameter.
   */
  public final Provider<PreferenceService> interactionAccessor;

  public final Provider<UserAttributes2> userAttributes;

  public final Provider<InteractionService> interactionRepository;

  /**
   * Held directly as an InteractionLogUseCase rather than a Provider; get is called on it during
   * each construction, and the result is cast to SaveInteractionsUseCase.
   */
  public final InteractionLogUseCase interactionUseCase;

  public final Provider<CacheMemoryStorage> cacheStore;

  public InteractionStoreFactory(Provider<PreferenceService> provider,
      Provider<UserAttributes2> provider2,
      Provider<InteractionService> provider3,
      InteractionLogUseCase interactionLogUseCase,
      Provider<CacheMemoryStorage> provider4) {
    this.interactionAccessor = provider;
    this.userAttributes = provider2;
    this.interactionRepository = provider3;
    this.interactionUseCase = interactionLogUseCase;
    this.cacheStore = provider4;
  }

  @Override
  public final UserService get() {
    // Arguments follow the UserService constructor order, and every call yields a new UserService,
    // whatever each source itself reuses.
    return new UserService((PreferenceService) this.interactionAccessor.get(), (UserAttributes2) this.userAttributes.get(),
        (InteractionService) this.interactionRepository.get(), (SaveInteractionsUseCase) this.interactionUseCase.get(),
        (CacheMemoryStorage) this.cacheStore.get());
  }

}
