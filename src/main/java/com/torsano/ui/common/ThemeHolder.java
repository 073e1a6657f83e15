/*
 * Holds one static ThemeBuilderFactory, which CoilPreloaderFactory reads directly.
 */
package com.torsano.ui.common;

public abstract class ThemeHolder {
    public static final ThemeBuilderFactory factory = new ThemeBuilderFactory();
}
