/*
 * Adapts a TabClickHandler into a plain no-argument function value that invokes the handler when
 * called.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import com.torsano.cliprefactoring.presentation.clip.tabs.TabClickHandler

internal class TabClickLambda(
    private val onClick: TabClickHandler,
) : () -> Unit {
    override operator fun invoke() {
        onClick()
    }
}
