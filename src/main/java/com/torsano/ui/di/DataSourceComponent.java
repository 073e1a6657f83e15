/*
 * Holds the app component and a mutable ClipScope cache field, which stays null until something
 * assigns it.
 */
package com.torsano.ui.di;

import com.torsano.data.ClipScope;
import com.torsano.ui.di.datasource.DataSourceSubcomponent;

public final class DataSourceComponent implements DataSourceSubcomponent {

    public final AppComponent component;

    public DataSourceComponent(AppComponent component) {
        this.component = component;
    }

    public ClipScope cache;
}
