package com.torsano.ui.compose.embedded

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The feed a clips page shows: For you (inside the For you / Following switcher or on its own),
 * Following, or the followable categories.
 */
sealed class EmbeddedClipsPageType : Parcelable {
    /** post: the page is the For you side of the switcher. */
    @Parcelize
    data class ForYou(val post: Boolean = false) : EmbeddedClipsPageType() {
        fun isInsideSwitcher(): Boolean = post
    }

    @Parcelize
    data object Following : EmbeddedClipsPageType()

    @Parcelize
    data object FollowableCategories : EmbeddedClipsPageType()
}
