/*
 * Shared single instance of a Coil request listener that adds no overrides of its own.
 */
package com.torsano.ui.common;

public final class CoilImageListener extends ImageRequestListener {
    public static final CoilImageListener INSTANCE = new CoilImageListener();
}
