/*
 * Provider that builds a new DataSourceComponent on every get(), passing in the appComponent field
 * of the held component.
 */
package com.torsano.ui.di;

import javax.inject.Provider;

public final class DataSourceProvider implements Provider<DataSourceComponent> {

    public final AppComponent component;

    public DataSourceProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public DataSourceComponent get() {
        return new DataSourceComponent(component.appComponent);
    }
}
