/*
 * Sets the story fragment's title text, when the binding and title view exist, then applies the
 * resolved theme's button text case to it.
 */
package com.torsano.ui.pager

import com.torsano.ui.common.TextCaseFormatter

internal class TitleTextUpdater(
    private val fragment: StoryFragment,
) : suspend (String) -> Unit {
    override suspend fun invoke(p1: String) {
            fragment.binding?.titleView?.let {
                it.text = p1
                val theme = fragment.resolveTheme()
                TextCaseFormatter.applyCase(it, theme.buttons.textCase)
            }
    }
}
