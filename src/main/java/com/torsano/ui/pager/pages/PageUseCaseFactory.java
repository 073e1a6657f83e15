/*
 * Implements PageUseCase by keeping the PageTripleDependencies given at construction in a public
 * final field.
 */
package com.torsano.ui.pager.pages;

public final class PageUseCaseFactory implements PageUseCase {

    public final PageTripleDependencies dependencies;

    public PageUseCaseFactory(PageTripleDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
