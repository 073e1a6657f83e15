/*
 * Implements CategoryDetailsSource by keeping the ThemeDependencies given at construction in one
 * public final field.
 */
package com.torsano.ui.pager.clips.categorydetails;

public final class CategoryDetailsFactory implements CategoryDetailsSource {

    public final ThemeDependencies dependencies;

    public CategoryDetailsFactory(ThemeDependencies deps) {
        this.dependencies = deps;
    }
}
