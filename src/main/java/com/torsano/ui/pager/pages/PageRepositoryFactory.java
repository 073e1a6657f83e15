/*
 * Implements PageRepository by keeping the PageRepositoryDependencies given at construction in a
 * public final field.
 */
package com.torsano.ui.pager.pages;

public final class PageRepositoryFactory implements PageRepository {

    public final PageRepositoryDependencies dependencies;

    public PageRepositoryFactory(PageRepositoryDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
