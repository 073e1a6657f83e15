/*
 * Provider function that fetches the StorytellerClipsControllerManager from the app-wide DI
 * component each time it is invoked.
 */
package com.torsano.ui.pager

import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator
import com.torsano.ui.list.clips.StorytellerClipsControllerManager

internal object StoryElementsController : () -> StorytellerClipsControllerManager {
    override fun invoke(): StorytellerClipsControllerManager {
        // The cast fails with ClassCastException if DiLocator's component is not an AppComponent.
        return (DiLocator.component() as AppComponent).clipsControllerManagerProvider.get()
    }
}
