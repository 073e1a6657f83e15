/*
 * Holds the app component, a Category and a UiTheme.Theme for one category scope; it stores only
 * what its constructor receives and builds no providers.
 */
package com.torsano.ui.di;

import com.torsano.domain.entities.Category;
import com.torsano.domain.entities.theme.builders.UiTheme;
import com.torsano.ui.di.compose.clips.CategorySubcomponent;

public final class CategoryComponent implements CategorySubcomponent {

    public final AppComponent component;

    public final Category category;

    public final UiTheme.Theme theme;

    public CategoryComponent(AppComponent component, Category category, UiTheme.Theme theme) {
        this.component = component;
        this.category = category;
        this.theme = theme;
    }

}
