/*
 * Suspends while the host's loading manager shows the given page id, using the fragment's context.
 */
package com.torsano.ui.pager.pages

class LoadingManagerSuspendLambda(
    private val fragment: PagerHostFragment,
    private val pageId: String
) {
    suspend operator fun invoke(): Any? =
        fragment.loadingManager.show(pageId, fragment.requireContext())
}
