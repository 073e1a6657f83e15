/*
 * Single-method interface supplying an ActionCallback on demand.
 */
package com.torsano.ui.util;

public interface ValueProvider {
    ActionCallback provide();
}
