/*
 * Returns the required page id argument, throwing IllegalArgumentException when the bundle lacks
 * it. requireArguments throws if no arguments were set.
 */
package com.torsano.ui.pager.pages

class PageIdArgumentProvider(
    private val fragment: PagerPageFragment
) : Function0<String> {
    override fun invoke(): String =
        fragment
            .requireArguments()
            .getString("ARG_PAGE_ID")
            ?: throw IllegalArgumentException(
                "Bundle missing required extra: [pageId] ARG_PAGE_ID"
            )
}
