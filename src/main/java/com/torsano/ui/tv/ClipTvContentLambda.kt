/*
 * Composes the clip TV screen for an activity from the ids in its launch intent.
 */
package com.torsano.ui.tv

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
public fun ClipTvContentLambda(activity: ClipTvActivity): Unit {
        // Without extras or a collection id nothing is composed, while the selected clip id may
        // stay null.
        val collectionId: String = activity.intent.extras?.getString("collection_id") ?: return
        ClipTvScreen(modifier = Modifier.background(color = Color.Black), collectionId = collectionId, selectedClipId = activity.intent.extras?.getString("selected_clip_id"))
    }
