/*
 * Stores each progress value and pushes it to the story's progress bar, skipping the bar while the
 * binding is null.
 */
package com.torsano.ui.pager

/**
 * Lambda that updates story progress.
 */
internal class ProgressUpdateLambda(
    private val holder: StoryFragment
) : suspend (Float) -> Unit {
    var progress: Float = 0f

    override suspend fun invoke(p1: Float) {
        progress = p1
        holder.binding?.progressBar?.setProgress(progress)
    }
}
