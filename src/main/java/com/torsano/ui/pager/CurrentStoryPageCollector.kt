/*
 * For each (story, page) pair, refreshes the overlay and the sound button only when the story's id
 * equals the fragment's storyIdLazy value. A null story matches only if that value is also null.
 */
package com.torsano.ui.pager

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story

internal class CurrentStoryPageCollector(
    private val pagerViewModel: StoryFragment
) : suspend (first: Story?, second: Page) -> Unit {

    override suspend operator fun invoke(story: Story?, page: Page) {
        if (story?.id == pagerViewModel.storyIdLazy.value) {
            pagerViewModel.updateOverlayVisibility(page, pagerViewModel.isSearchAvailable(page), false)
            pagerViewModel.updateSoundButtonVisibility()
        }
    }
}
