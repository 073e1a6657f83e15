package com.torsano.ui.pager

import com.torsano.data.ClipScope
import com.torsano.ui.common.bind
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType
import com.torsano.ui.di.DiLocator
import com.torsano.ui.di.AppComponent

/**
 * Builds embedded clip feed fragments. Defaults let callers omit the previous feed type, both clip
 * IDs and the pull-to-refresh flag.
 */
object EmbeddedClipsFragmentFactory {

    /**
     * Returns a new [ClipPagerFragment2] configured with the given parameters.
     *
     * @param scope The scope to load clips for.
     * @param isEmbedded Whether the clip feed is embedded in another container.
     * @param isBackEnabled Whether back navigation is enabled.
     * @param isAnimated Whether transitions should be animated.
     * @param isInsideSwitcher Whether this fragment is hosted inside a switcher UI.
     * @param isFromNavigatableCategories Whether the feed was opened from navigatable categories.
     * @param disableNestedFollowableCategories Whether nested followable categories are disabled.
     * @param clipFeedType The type/category feed of clips to display.
     * @param previousClipFeedType The previous screen's feed type.
     * @param topInset Spacing at the top of the feed.
     * @param oldClipId An optional previous clip ID.
     * @param clipId An optional clip ID to open.
     * @param isPtrEnabled Whether the pull-to-refresh gesture is enabled.
     *
     * @return A configured and injected [ClipPagerFragment2] instance.
     */
    fun newInstance(
        scope: ClipScope,
        isEmbedded: Boolean,
        isBackEnabled: Boolean,
        isAnimated: Boolean,
        isInsideSwitcher: Boolean,
        isFromNavigatableCategories: Boolean = false,
        disableNestedFollowableCategories: Boolean,
        clipFeedType: EmbeddedClipsPageType,
        previousClipFeedType: EmbeddedClipsPageType =
            EmbeddedClipsPageType.ForYou(fromClipsInStories = false),
        topInset: Int,
        oldClipId: String? = null,
        clipId: String? = null,
        isPtrEnabled: Boolean = true,
    ): ClipPagerFragment2 {
        // Each value goes under a string key that the fragment must read back with exactly the
        // same spelling. The previous feed type defaults to For You, not from clips in stories.
        // Injection runs after the arguments are bound, so the fragment already has its
        // dependencies when it is returned. The cast throws if the located component is not an
        // AppComponent.
        return ClipPagerFragment2()
            .bind(
                "ARG_SCOPE_ID" to scope,
                "ARG_CLIP_IS_EMBEDDED" to isEmbedded,
                "ARG_CLIP_IS_BACK_ENABLED" to isBackEnabled,
                "ARG_IS_ANIMATED" to isAnimated,
                "ARG_IS_INSIDE_SWITCHER" to isInsideSwitcher,
                "ARG_IS_FROM_NAVIGATABLE_CATEGORIES" to isFromNavigatableCategories,
                "ARG_EMBEDDED_CLIPS_TYPE" to clipFeedType,
                "ARG_PREVIOUS_EMBEDDED_CLIPS_TYPE" to previousClipFeedType,
                "ARG_DISABLE_NESTED_FOLLOWABLE_CATEGORIES" to disableNestedFollowableCategories,
                "ARG_TOP_INSETS" to topInset,
                "ARG_OLD_CLIP_ID" to oldClipId,
                "ARG_CLIP_ID" to clipId,
                "ARG_IS_PTR_ENABLED" to isPtrEnabled,
            ).apply {
                (DiLocator.component() as AppComponent).inject(this)
            }
    }
}
