/*
 * Holds two raw Providers in final fields, so a consumer can obtain the adapter and the item
 * through them.
 */
package com.torsano.ui.pager.pages;

import javax.inject.Provider;

public final class PageAdapterDependencies {

    public final Provider adapterProvider;
    public final Provider itemProvider;

    public PageAdapterDependencies(Provider adapterProvider, Provider itemProvider) {
        this.adapterProvider = adapterProvider;
        this.itemProvider = itemProvider;
    }
}
