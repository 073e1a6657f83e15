/*
 * Factory that returns a new ThemeDefaults on every get call.
 */
package com.torsano.ui.common;

import dagger.internal.Factory;

public final class ThemeDefaultsFactory implements Factory {
    @Override
    public final Object get() {
        return new ThemeDefaults();
    }
}
