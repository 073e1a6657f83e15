/*
 * Builds a ClipShareHelper by taking one context, one logging service, one sharing-text use case
 * and one search delegate from the providers given at construction. The providers are only stored
 * there and are not read until get runs, so each get call resolves all four sources and returns a
 * new helper.
 */
package com.torsano.device.clip.share;

import android.content.Context;

import com.torsano.data.platform.LoggingService;
import com.torsano.domain.clips.share.GetSharingTextUseCase;
import com.torsano.ui.list.StorytellerSearchDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipShareFactory implements Factory<ClipShareHelper> {
  public final Factory<Context> contextProvider;

  public final Provider<LoggingService> loggingServiceProvider;

  public final Provider<GetSharingTextUseCase> shareUseCaseProvider;

  public final Provider<StorytellerSearchDelegate> searchDelegateProvider;

  public ClipShareFactory(Factory<Context> contextProvider,
      Provider<LoggingService> loggingServiceProvider, Provider<GetSharingTextUseCase> shareUseCaseProvider,
      Provider<StorytellerSearchDelegate> searchDelegateProvider) {
    this.contextProvider = contextProvider;
    this.loggingServiceProvider = loggingServiceProvider;
    this.shareUseCaseProvider = shareUseCaseProvider;
    this.searchDelegateProvider = searchDelegateProvider;
  }

  @Override
  public ClipShareHelper get() {
    // The argument order must match the ClipShareHelper constructor.
    return new ClipShareHelper(contextProvider.get(), loggingServiceProvider.get(), shareUseCaseProvider.get(), searchDelegateProvider.get());
  }
}
