/*
 * A Dagger Factory whose get() builds a new DefaultPageItem on every call and never caches it.
 */
package com.torsano.ui.pager;

import dagger.internal.Factory;

public final class PageItemFactory implements Factory {
  @Override
  public final Object get() {
    return new DefaultPageItem();
  }
}
