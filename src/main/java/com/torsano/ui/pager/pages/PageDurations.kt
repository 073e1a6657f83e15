/*
 * Picks how long a page lasts.
 */
package com.torsano.ui.pager.pages

import com.torsano.domain.entities.pages.Page
import com.torsano.remote.dtos.PageType

internal object PageDurations {

    fun resolveDuration(page: Page, fallbackDuration: Long?): Long? {
        val resolvedDuration = when {
            // A video with duration 0 and fallback 15 yields 15. An image with duration 0 yields
            // 0, which then becomes null.
            page.type == PageType.VIDEO && page.duration == 0 -> fallbackDuration
            else -> page.duration.toLong()
        }
        // A zero duration resolves to null.
        return resolvedDuration.takeUnless { it == 0L }
    }

}
