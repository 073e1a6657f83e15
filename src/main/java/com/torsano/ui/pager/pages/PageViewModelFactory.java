/*
 * Implements PageComponent by keeping the PageDependencies given at construction in a public final
 * field.
 */
package com.torsano.ui.pager.pages;

public final class PageViewModelFactory implements PageComponent {

    public final PageDependencies dependencies;

    public PageViewModelFactory(PageDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
