/*
 * Holds three raw Providers, for the view model, the state and the repository, in final fields;
 * PageUseCaseFactory receives this holder.
 */
package com.torsano.ui.pager.pages;

import javax.inject.Provider;

public final class PageTripleDependencies {

    public final Provider viewModelProvider;
    public final Provider stateProvider;
    public final Provider repositoryProvider;

    public PageTripleDependencies(Provider viewModelProvider, Provider stateProvider, Provider repositoryProvider) {
        this.viewModelProvider = viewModelProvider;
        this.stateProvider = stateProvider;
        this.repositoryProvider = repositoryProvider;
    }
}
