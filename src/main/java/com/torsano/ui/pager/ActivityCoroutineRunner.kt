/*
 * Runs ActivityScopeBlock for the host activity inside a child coroutine scope, but only when the
 * enabled flag is false.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.coroutineScope

internal class ActivityCoroutineRunner (
    private val enabled : Boolean,
    private val host : ClipPagerFragmentHolder
)
{
    suspend operator fun invoke()
    {
        if (!enabled) {
            // The cast throws ClassCastException if the holder is not a StoryPagerActivity.
            val activity = host as StoryPagerActivity
            coroutineScope(ActivityScopeBlock(activity, null))
        }
    }
}
