/*
 * Compose DisposableEffectResult that removes a fixed list of FocusHandler listeners from an
 * ActionCallback when the effect is disposed.
 */
package com.torsano.ui.customviews;

import androidx.compose.runtime.DisposableEffectResult;

import com.torsano.ui.util.ActionCallback;
import com.torsano.ui.util.FocusHandler;

import java.util.List;

public final class ListenerDisposable implements DisposableEffectResult {
  public final List<FocusHandler> listeners;

  public final ActionCallback listenerRegistry;

  public ListenerDisposable(List<FocusHandler> listeners, ActionCallback listenerRegistry) {
    this.listeners = listeners;
    this.listenerRegistry = listenerRegistry;
  }

  @Override
  public void dispose() {
    // With a null registry, nothing is removed for any listener, and an empty list also does
    // nothing.
    for (FocusHandler listener : listeners) {
      if (listenerRegistry != null) listenerRegistry.removeListener(listener);
    }
  }
}
