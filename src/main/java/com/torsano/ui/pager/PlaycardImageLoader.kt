/*
 * Loads the current page's playcard image, then starts the postponed enter transition whatever the
 * outcome.
 */
package com.torsano.ui.pager

class PlaycardImageLoader(private val activity: StoryPagerActivity) {

    suspend fun load() {
        try {
            val page = (activity.pagerState.value as StoryPagerState).currentPage()

            activity.loadingManager.loadImage(
                imageView = activity.requireBinding().storytellerStoryPagerPlaycard,
                url = page?.let { activity.playcardImageUrl(it) }
            ).job.join()
        } catch (error: Exception) {
            activity.logger().error("Failed to load playcard image", error, "Storyteller")
        } finally {
            // Runs after success, a logged failure or cancellation, so the postponed transition is
            // not left waiting.
            activity.supportStartPostponedEnterTransition()
        }
    }

}
