/*
 * Holds two raw Providers, one named for the view model and one for the repository;
 * PageViewModelFactory receives it.
 */
package com.torsano.ui.pager.pages;

import javax.inject.Provider;

public final class PageDependencies {

    public final Provider viewModelProvider;
    public final Provider repositoryProvider;

    public PageDependencies(Provider viewModelProvider, Provider repositoryProvider) {
        this.viewModelProvider = viewModelProvider;
        this.repositoryProvider = repositoryProvider;
    }
}
