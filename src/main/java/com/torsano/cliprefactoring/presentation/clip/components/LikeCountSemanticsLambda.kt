/*
 * Sets the accessibility content description to the pluralized like count, choosing the plural
 * form by likeCount and formatting the same number into the string. Resources come from the
 * application through DiLocator, whose component must be an AppComponent or the cast throws
 * ClassCastException.
 */
package com.torsano.cliprefactoring.presentation.clip.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.torsano.R
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator

internal class LikeCountSemanticsLambda(
    private val likeCount: Int,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantic: SemanticsPropertyReceiver) {
        val resources = (DiLocator.component() as AppComponent).application.resources
        val likeCountString = resources.getQuantityString(
            R.plurals.storyteller_like_count,
            likeCount,
            likeCount
        )
        semantic.contentDescription = likeCountString
    }
}
