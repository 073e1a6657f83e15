/*
 * Builds ClipDelegateController objects for dependency injection. Five providers are stored, and
 * each get() pulls one value from every provider and passes the five values, in constructor order,
 * to newInstance. create() wraps providers in a new factory, while newInstance builds a controller
 * directly from objects the caller already holds. Nothing is cached, so each get() constructs a
 * new controller; whether its dependencies are shared depends only on the providers.
 */
package com.torsano.ui.list.delegate;

import com.torsano.ui.common.ActionMarker;
import com.torsano.ui.common.NavigationMarker;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ClipDelegateController_Factory implements Factory<ClipDelegateController> {
  /**
   * The field names do not match their types (ActionMarker, NavigationMarker). The argument
   * position, not the name, decides which constructor slot each provider feeds.
   */
  private final Provider<ActionMarker> storyRepoDelegateProvider;

  private final Provider<NavigationMarker> storyPagerActivityDelegateProvider;

  private final Provider<ClipPagerEventHandling> clipPagerEventHandlerProvider;

  private final Provider<ClipEventHandling> clipEventHandlingProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public ClipDelegateController_Factory(Provider<ActionMarker> storyRepoDelegateProvider,
      Provider<NavigationMarker> storyPagerActivityDelegateProvider,
      Provider<ClipPagerEventHandling> clipPagerEventHandlerProvider,
      Provider<ClipEventHandling> clipEventHandlingProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.storyRepoDelegateProvider = storyRepoDelegateProvider;
    this.storyPagerActivityDelegateProvider = storyPagerActivityDelegateProvider;
    this.clipPagerEventHandlerProvider = clipPagerEventHandlerProvider;
    this.clipEventHandlingProvider = clipEventHandlingProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ClipDelegateController get() {
    // The providers are queried on every call, in declaration order. A provider that creates
    // objects therefore gives each controller its own dependency instances.
    return newInstance(storyRepoDelegateProvider.get(), storyPagerActivityDelegateProvider.get(), clipPagerEventHandlerProvider.get(), clipEventHandlingProvider.get(), coroutineScopeProvider.get());
  }

  /**
   * This is the static entry that wraps providers. It only stores them; no provider is invoked
   * until get() runs.
   */
  public static ClipDelegateController_Factory create(
      Provider<ActionMarker> storyRepoDelegateProvider,
      Provider<NavigationMarker> storyPagerActivityDelegateProvider,
      Provider<ClipPagerEventHandling> clipPagerEventHandlerProvider,
      Provider<ClipEventHandling> clipEventHandlingProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new ClipDelegateController_Factory(storyRepoDelegateProvider, storyPagerActivityDelegateProvider, clipPagerEventHandlerProvider, clipEventHandlingProvider, coroutineScopeProvider);
  }

  /**
   * The direct construction path that get() delegates to. Callers that already have the
   * dependencies can use it without providers.
   */
  public static ClipDelegateController newInstance(ActionMarker storyRepoDelegate,
      NavigationMarker storyPagerActivityDelegate, ClipPagerEventHandling clipPagerEventHandler,
      ClipEventHandling clipEventHandling, CoroutineScope coroutineScope) {
    return new ClipDelegateController(storyRepoDelegate, storyPagerActivityDelegate, clipPagerEventHandler, clipEventHandling, coroutineScope);
  }
}
