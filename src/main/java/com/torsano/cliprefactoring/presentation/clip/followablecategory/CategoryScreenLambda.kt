/*
 * Packs the screen's state, variant, font and follow and unfollow callbacks into a composable
 * function value that calls ClipFollowableCategory with them.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.font.FontFamily

internal class CategoryScreenLambda(
    private val state: ClipFollowableCategoryState,
    private val variant: Int,
    private val fontFamily: FontFamily,
    private val onFollowClick: (Any?) -> Unit,
    private val onUnfollowClick: (Any?) -> Unit,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p1Changed: Int) {
        // The incoming p1Changed is not used; the flags passed on are the ones captured at
        // construction with bit 1 ORed in, run through updateChangedFlags.
        ClipFollowableCategory(
            state = state,
            variant = variant,
            fontFamily = fontFamily,
            onFollowClick = onFollowClick,
            onUnfollowClick = onUnfollowClick,
            composer = p1,
            changed = updateChangedFlags(changedFlags or 1)
        )
    }
}
