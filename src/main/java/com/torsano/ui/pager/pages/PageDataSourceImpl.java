/*
 * Implements PageDataSource by keeping the PageSettingsDependencies given at construction in a
 * public final field.
 */
package com.torsano.ui.pager.pages;

public final class PageDataSourceImpl implements PageDataSource {

    public final PageSettingsDependencies dependencies;

    public PageDataSourceImpl(PageSettingsDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
