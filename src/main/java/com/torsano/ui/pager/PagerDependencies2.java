/*
 * Groups three javax.inject Providers, labelled categories, repository and dispatcher, and stores
 * them unchanged for PagerComponent to hold.
 */
package com.torsano.ui.pager;

import javax.inject.Provider;

public final class PagerDependencies2 {
    public final Provider categoriesProvider;
    public final Provider repositoryProvider;
    public final Provider dispatcherProvider;

    /**
     * The arguments are taken by position: the first, second and third fill the three fields in
     * order.
     */
    public PagerDependencies2(Provider provider, Provider provider2, Provider provider3) {
        this.categoriesProvider = provider;
        this.repositoryProvider = provider2;
        this.dispatcherProvider = provider3;
    }
}
