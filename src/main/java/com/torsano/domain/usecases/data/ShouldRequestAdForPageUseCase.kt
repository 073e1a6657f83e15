package com.torsano.domain.usecases.data

import com.torsano.domain.entities.pages.Page

/**
 * Whether an ad is due after the given page.
 */
fun interface ShouldRequestAdForPageUseCase {
    fun shouldRequestAd(page: Page): Boolean
}
