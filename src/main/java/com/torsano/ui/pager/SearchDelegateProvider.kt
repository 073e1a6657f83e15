/*
 * Fetches a search delegate from the app component's provider each time it is invoked.
 */
package com.torsano.ui.pager

import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator
import com.torsano.ui.list.StorytellerSearchDelegate

internal object SearchDelegateProvider: () -> StorytellerSearchDelegate {
    override fun invoke(): StorytellerSearchDelegate =
        (DiLocator.component() as AppComponent).searchDelegateProvider.get()
}
