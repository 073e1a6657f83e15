/*
 * Per-clip holder that stores the app component, the clip model and key, the UI and settings
 * themes, the search context and the clip's position exactly as passed in. It creates no providers
 * and performs no checks.
 */
package com.torsano.ui.di;

import com.torsano.cliprefactoring.domain.model.clip.ClipKey;
import com.torsano.cliprefactoring.domain.model.clip.ClipModel;
import com.torsano.data.settings.theme.SettingsTheme;
import com.torsano.domain.entities.theme.builders.UiTheme;
import com.torsano.ui.di.compose.clips.ClipSubcomponent;
import com.torsano.ui.search.SearchQuery;

public final class ClipComponent implements ClipSubcomponent {

    public final AppComponent component;

    /**
     * Boxed Integer, so the position can be null, unlike an int.
     */
    public final Integer position;

    public final ClipModel clipModel;

    public final ClipKey clipKey;

    public final UiTheme.Theme theme;

    public final SettingsTheme settingsTheme;

    public final SearchQuery searchContext;

    public ClipComponent(AppComponent component, ClipModel clipModel, ClipKey clipKey, UiTheme.Theme theme, SettingsTheme settingsTheme, SearchQuery searchContext, Integer position) {
        this.component = component;
        this.clipModel = clipModel;
        this.clipKey = clipKey;
        this.theme = theme;
        this.settingsTheme = settingsTheme;
        this.searchContext = searchContext;
        this.position = position;
    }

}
