/*
 * Groups three javax.inject Providers, labelled categories, repository and dispatcher, and stores
 * them unchanged for ClipPagerComponentImpl.
 */
package com.torsano.ui.pager;

import javax.inject.Provider;

public final class ClipInnerPagerProviders {
    public final Provider categoriesProvider;
    public final Provider repositoryProvider;
    public final Provider dispatcherProvider;

    /**
     * Order matters: the first, second and third arguments fill the three fields in that order.
     */
    public ClipInnerPagerProviders(Provider provider, Provider provider2, Provider provider3) {
        this.categoriesProvider = provider;
        this.repositoryProvider = provider2;
        this.dispatcherProvider = provider3;
    }
}
