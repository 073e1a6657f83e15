/*
 * Dagger factory for SwitcherViewModel that holds nine providers: a story id string, a settings
 * theme use case, a web link manager, two clip follow resolvers, a modal deep link use case, a
 * status repository, a web view preloader and an audio playback state. Each get call resolves all
 * nine in order and hands them to newInstance, producing a new view model every time. The create
 * and newInstance methods are static entry points for wiring the factory and for building from
 * existing values.
 */
package com.torsano.ui.compose.embedded;

import com.torsano.data.stories.StatusRepository;
import com.torsano.domain.audio.AudioPlaybackState;
import com.torsano.domain.clips.ClipFollowFeatureResolver;
import com.torsano.domain.clips.ClipFollowableResolver;
import com.torsano.domain.settings.theme.SettingsThemeGetUseCase;
import com.torsano.domain.usecases.deeplink.ModalDeepLinkUseCase;
import com.torsano.ui.bottomsheet.WebViewPreloader;
import com.torsano.ui.common.WebLinkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SwitcherViewModel_Factory implements Factory<SwitcherViewModel> {
  // Requested as an unqualified String, so the story id is whatever String the graph supplies
  // without a qualifier.
  public final Provider<String> storyIdProvider;

  public final Provider<SettingsThemeGetUseCase> themeProvider;

  public final Provider<WebLinkManager> contextHolderProvider;

  public final Provider<ClipFollowableResolver> clipsProvider;

  public final Provider<ClipFollowFeatureResolver> clipProvider;

  public final Provider<ModalDeepLinkUseCase> deeplinkProvider;

  public final Provider<StatusRepository> storiesProvider;

  public final Provider<WebViewPreloader> bottomSheetProvider;

  public final Provider<AudioPlaybackState> audioProvider;

  // Only stores providers; none is queried until get is called.
  public SwitcherViewModel_Factory(Provider<String> storyIdProvider,
      Provider<SettingsThemeGetUseCase> themeProvider,
      Provider<WebLinkManager> contextHolderProvider,
      Provider<ClipFollowableResolver> clipsProvider,
      Provider<ClipFollowFeatureResolver> clipProvider,
      Provider<ModalDeepLinkUseCase> deeplinkProvider, Provider<StatusRepository> storiesProvider,
      Provider<WebViewPreloader> bottomSheetProvider, Provider<AudioPlaybackState> audioProvider) {
    this.storyIdProvider = storyIdProvider;
    this.themeProvider = themeProvider;
    this.contextHolderProvider = contextHolderProvider;
    this.clipsProvider = clipsProvider;
    this.clipProvider = clipProvider;
    this.deeplinkProvider = deeplinkProvider;
    this.storiesProvider = storiesProvider;
    this.bottomSheetProvider = bottomSheetProvider;
    this.audioProvider = audioProvider;
  }

  @Override
  public SwitcherViewModel get() {
    // All nine parameter types differ, so reordering these arguments would fail to compile rather
    // than silently swap values.
    return newInstance(storyIdProvider.get(), themeProvider.get(), contextHolderProvider.get(), clipsProvider.get(), clipProvider.get(), deeplinkProvider.get(), storiesProvider.get(), bottomSheetProvider.get(), audioProvider.get());
  }

  public static SwitcherViewModel_Factory create(Provider<String> storyIdProvider,
      Provider<SettingsThemeGetUseCase> themeProvider,
      Provider<WebLinkManager> contextHolderProvider,
      Provider<ClipFollowableResolver> clipsProvider,
      Provider<ClipFollowFeatureResolver> clipProvider,
      Provider<ModalDeepLinkUseCase> deeplinkProvider, Provider<StatusRepository> storiesProvider,
      Provider<WebViewPreloader> bottomSheetProvider, Provider<AudioPlaybackState> audioProvider) {
    return new SwitcherViewModel_Factory(storyIdProvider, themeProvider, contextHolderProvider, clipsProvider, clipProvider, deeplinkProvider, storiesProvider, bottomSheetProvider, audioProvider);
  }

  public static SwitcherViewModel newInstance(String storyId, SettingsThemeGetUseCase theme,
      WebLinkManager contextHolder, ClipFollowableResolver clips, ClipFollowFeatureResolver clip,
      ModalDeepLinkUseCase deeplink, StatusRepository stories, WebViewPreloader bottomSheet,
      AudioPlaybackState audio) {
    // Arguments pass through unchanged in constructor order.
    return new SwitcherViewModel(storyId, theme, contextHolder, clips, clip, deeplink, stories, bottomSheet, audio);
  }
}
