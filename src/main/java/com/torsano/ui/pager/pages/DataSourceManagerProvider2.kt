/*
 * Does the same lookup as for page fragments, but for a scoped page fragment, reading its current
 * scope on each call.
 */
package com.torsano.ui.pager.pages

import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator

class DataSourceManagerProvider2(
    private val fragment: ScopedPageFragment
) : Function0<Any?> {
    override fun invoke(): Any? =
        (DiLocator.appComponent() as AppComponent)
            .componentRegistry
            .get()
            .existingContainerOf(fragment.scope.value)
}
