/*
 * Returns the scoped fragment's required page id argument, throwing IllegalArgumentException when
 * absent. requireArguments throws if no arguments were set.
 */
package com.torsano.ui.pager.pages

class PageIdArgumentProvider2(
    private val fragment: ScopedPageFragment
) : Function0<String> {
    override fun invoke(): String =
        fragment
            .requireArguments()
            .getString("ARG_PAGE_ID")
            ?: throw IllegalArgumentException(
                "Bundle missing required extra: [pageId] ARG_PAGE_ID"
            )
}
