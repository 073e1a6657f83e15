/*
 * Holds the focus requesters for the clip pager and its like button, so either can be focused from
 * code.
 */
package com.torsano.ui.tv

import androidx.compose.ui.focus.FocusRequester

data class ClipTvFocusHolder(
    val pagerFocusRequester: FocusRequester,
    val likeFocusRequester: FocusRequester
) {
    companion object
}
