/*
 * Holds a shared static set of the user activity event types that concern clips; the abstract
 * class has no other members.
 */
package com.torsano.data.interactions;

import com.torsano.domain.entities.UserActivity;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class ClipInteractionEvents {
    // Events that concern clips
    public static final Set<UserActivity.EventType> clipEvents = SetsKt.setOf(
        UserActivity.EventType.QUIZ_QUESTION_ANSWER,
        UserActivity.EventType.OPENED_CLIP,
        UserActivity.EventType.OPENED_PAGE,
        UserActivity.EventType.VOTED_POLL,
        UserActivity.EventType.LIKED_CLIP,
        UserActivity.EventType.UNLIKED_CLIP,
        UserActivity.EventType.SHARE_BUTTON_TAPPED
    );
}
