/*
 * Holds the state for one clip detail scope: the app component, a clip id and key, the search
 * context, a theme and an enabled flag, all stored as given.
 */
package com.torsano.ui.di;

import com.torsano.cliprefactoring.domain.model.clip.ClipKey;
import com.torsano.domain.entities.theme.builders.UiTheme;
import com.torsano.ui.di.compose.clips.ClipDetailSubcomponent;
import com.torsano.ui.search.SearchQuery;

public final class ClipDetailComponent implements ClipDetailSubcomponent {

    public final AppComponent component;

    public final String clipId;

    public final ClipKey clipKey;

    public final SearchQuery searchContext;

    /**
     * Boxed Boolean, so it can be null, and unboxing a null value throws NullPointerException.
     */
    public final Boolean enabled;

    public final UiTheme.Theme theme;

    public ClipDetailComponent(AppComponent component, String clipId, ClipKey clipKey, SearchQuery searchContext, UiTheme.Theme theme, Boolean enabled) {
        this.component = component;
        this.clipId = clipId;
        this.clipKey = clipKey;
        this.searchContext = searchContext;
        this.enabled = enabled;
        this.theme = theme;
    }

}
