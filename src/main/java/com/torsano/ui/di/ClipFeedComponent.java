/*
 * Per-feed holder that stores everything a clip feed scope receives: the app component, the feed
 * id and model, the starting clip key, the search context, the theme, an autoplay flag, the
 * opening reason and a ClipScreenState. No providers are built and nothing is validated.
 */
package com.torsano.ui.di;

import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel;
import com.torsano.cliprefactoring.domain.model.clip.ClipKey;
import com.torsano.cliprefactoring.presentation.model.ClipScreenState;
import com.torsano.domain.entities.OpenedReason;
import com.torsano.domain.entities.theme.builders.UiTheme;
import com.torsano.ui.di.compose.clips.ClipFeedSubcomponent;
import com.torsano.ui.search.SearchQuery;

public final class ClipFeedComponent implements ClipFeedSubcomponent {

    public final AppComponent component;

    public final String feedId;

    public final ClipFeedModel feedModel;

    public final ClipKey clipKey;

    public final SearchQuery searchContext;

    public final UiTheme.Theme theme;

    /**
     * Boxed Boolean that can be null, so unboxing it without a check throws NullPointerException.
     */
    public final Boolean autoPlay;

    public final OpenedReason openedReason;

    public final ClipScreenState presentationModel;

    /**
     * The parameter order puts the key before the model, unlike the field order, so callers must
     * follow the signature.
     */
    public ClipFeedComponent(AppComponent component, String feedId, ClipKey clipKey, ClipFeedModel feedModel, SearchQuery searchContext, UiTheme.Theme theme, Boolean autoPlay, OpenedReason openedReason, ClipScreenState presentationModel) {
        this.component = component;
        this.feedId = feedId;
        this.feedModel = feedModel;
        this.clipKey = clipKey;
        this.searchContext = searchContext;
        this.theme = theme;
        this.autoPlay = autoPlay;
        this.openedReason = openedReason;
        this.presentationModel = presentationModel;
    }

}
