/*
 * Builds a StoryClipMapper from the status repository; each get call reads that provider once and
 * constructs a new mapper.
 */
package com.torsano.domain.clips;

import com.torsano.data.stories.StatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoryClipMapperFactory implements Factory<StoryClipMapper> {
  public final Provider<StatusRepository> storyStoreProvider;

  public StoryClipMapperFactory(Provider<StatusRepository> storyStoreProvider) {
    this.storyStoreProvider = storyStoreProvider;
  }

  @Override
  public StoryClipMapper get() {
    return new StoryClipMapper(storyStoreProvider.get());
  }
}
