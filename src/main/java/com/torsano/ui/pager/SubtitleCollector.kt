/*
 * Shows each emitted subtitle in the binding's subtitle view, setting the view to GONE when the
 * string is empty.
 */
package com.torsano.ui.pager

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class SubtitleCollector(private val owner: ClipPagerFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val view = (owner.binding!!).subtitleView
        view.text = value
        view.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
