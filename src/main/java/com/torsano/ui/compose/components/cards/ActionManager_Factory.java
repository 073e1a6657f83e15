/*
 * Dagger factory that builds an ActionManager from a web link manager and a logging service. The
 * get method resolves both providers and delegates to newInstance, so each call produces a new
 * ActionManager. The create method wraps providers in a factory, and newInstance builds from
 * values the caller already holds.
 */
package com.torsano.ui.compose.components.cards;

import com.torsano.data.platform.LoggingService;
import com.torsano.ui.common.WebLinkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActionManager_Factory implements Factory<ActionManager> {
  public final Provider<WebLinkManager> webLinkManagerProvider;

  public final Provider<LoggingService> loggingServiceProvider;

  public ActionManager_Factory(Provider<WebLinkManager> webLinkManagerProvider,
      Provider<LoggingService> loggingServiceProvider) {
    this.webLinkManagerProvider = webLinkManagerProvider;
    this.loggingServiceProvider = loggingServiceProvider;
  }

  @Override
  public ActionManager get() {
    // Providers are resolved in constructor argument order each time get runs.
    return newInstance(webLinkManagerProvider.get(), loggingServiceProvider.get());
  }

  public static ActionManager_Factory create(Provider<WebLinkManager> webLinkManagerProvider,
      Provider<LoggingService> loggingServiceProvider) {
    return new ActionManager_Factory(webLinkManagerProvider, loggingServiceProvider);
  }

  public static ActionManager newInstance(WebLinkManager webLinkManager, LoggingService loggingService) {
    return new ActionManager(webLinkManager, loggingService);
  }
}
