/*
 * Factory that returns a new ThemeBuilder on every get call.
 */
package com.torsano.ui.common;

import dagger.internal.Factory;

public final class ThemeBuilderFactory implements Factory {
    @Override
    public final Object get() {
        return new ThemeBuilder();
    }
}
