/*
 * Runs when a clip is opened. It resets the loop count of the clip's analytics tracker to zero,
 * then resets and restarts its timer. When the clip's action has web content and a non-null url,
 * that url is also preloaded through the app component's web view preloader.
 */
package com.torsano.ui.pager

import com.torsano.ui.bottomsheet.WebViewPreloader
import com.torsano.ui.di.ClipsComponent

internal class OpenClipTracker(private val controller: ClipPagerViewModel2) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        val analytics = controller.analyticsTracker
        val clip = controller.clip
        val analyticsTracker = analytics.trackerFor(clip.id)
        analyticsTracker.loopCount = 0
        val storyteller = analyticsTracker.timer
        storyteller.reset()
        storyteller.start()
        val clipDeeplinkType = controller.clip.action
        if (clipDeeplinkType?.webContent != null) {
            val component = controller.scopeContainer as ClipsComponent
            val preloader = component.appComponent.webViewPreloaderProvider.get() as WebViewPreloader
            val url = controller.clip.action!!.url
            if (url != null) {
                preloader.preload(url)
            }
        }
    }
}
