/*
 * Exposes a static set with one element, the video player change event, kept apart from the clip
 * event set.
 */
package com.torsano.data.interactions;

import com.torsano.domain.entities.UserActivity;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class PlayerInteractionEvents {
    // Events for the current video player
    public static final Set<UserActivity.EventType> videoPlayerEvents = SetsKt.setOf(
            UserActivity.EventType.VIDEO_CURRENT_PLAYER_CHANGED
    );
}
