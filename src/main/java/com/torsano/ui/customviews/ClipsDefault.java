/*
 * Singleton ClipsFilterState case; equals is not overridden, so compare against INSTANCE by
 * identity.
 */
package com.torsano.ui.customviews;

public final class ClipsDefault extends ClipsFilterState {
  public static final ClipsDefault INSTANCE = new ClipsDefault();
}
