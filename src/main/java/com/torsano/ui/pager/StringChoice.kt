/*
 * Choice item that pairs a display label with the category it selects.
 */
package com.torsano.ui.pager

import com.torsano.ui.customviews.ChoiceItem

data class StringChoice(
    override val displayName: String,
    val targetCategory: String,
    override val isEnabled: Boolean
) : ChoiceItem
