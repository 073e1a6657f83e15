/*
 * Passes downstream only stories whose id equals the fragment's story id and drops the rest;
 * storyIdLazy is read on each emission.
 */
package com.torsano.ui.pager

import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.FlowCollector

internal class StoryIdFilter(private val downstream: FlowCollector<Story>, private val viewModel: StoryFragment) : FlowCollector<Story> {
    override suspend fun emit(value: Story) {
        val story = value
        if (story.id == viewModel.storyIdLazy.value) {
            downstream.emit(
                story
            )
        }
    }
}
