/*
 * Implements PagerObserver by storing a ProviderHolder; it declares no methods of its own.
 */
package com.torsano.ui.pager;

public final class PagerObserverImpl implements PagerObserver {
    public final ProviderHolder provider;

    public PagerObserverImpl(ProviderHolder provider) {
        this.provider = provider;
    }
}
