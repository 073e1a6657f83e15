/*
 * Holds one static ThemeDefaultsFactory, created when the class is first initialized.
 */
package com.torsano.ui.common;

public abstract class FactoryHolder {
    public static final ThemeDefaultsFactory factory = new ThemeDefaultsFactory();
}
