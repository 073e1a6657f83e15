/*
 * Supplies a composable that keeps one StorytellerEmbeddedClipsStateOld across recompositions and
 * creates a new one only when a keyed argument changes.
 */
@file:JvmName("StorytellerEmbeddedClipsStateOldKt")

package com.torsano.ui.compose.embedded

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.torsano.Storyteller
import com.torsano.domain.entities.theme.builders.UiTheme

@Composable
fun rememberStorytellerEmbeddedClipsStateOld(
    collectionId: String,
    topLevelBack: Boolean,
    clipId: String? = null,
    initialCategory: String? = null,
    reason: Storyteller.StorytellerClipsOpenReason? = null,
    disableNestedFollowableCategories: Boolean = false,
    clipsTheme: UiTheme? = null,
): StorytellerEmbeddedClipsStateOld {
    // initialCategory and clipsTheme are not keys, so changing only those keeps the earlier state
    // with its old values.
    return remember(collectionId, topLevelBack, clipId, reason, disableNestedFollowableCategories) {
        // Only a DEEPLINK reason sets isOpenedReasonDeeplink; null or any other reason gives
        // false, and isFollowingEnabled keeps its default of false.
        StorytellerEmbeddedClipsStateOld(
            collectionId = collectionId,
            topLevelBack = topLevelBack,
            clipId = clipId,
            initialCategory = initialCategory,
            isOpenedReasonDeeplink = reason == Storyteller.StorytellerClipsOpenReason.DEEPLINK,
            disableNestedFollowableCategories = disableNestedFollowableCategories,
            clipsTheme = clipsTheme,
        )
    }
}
