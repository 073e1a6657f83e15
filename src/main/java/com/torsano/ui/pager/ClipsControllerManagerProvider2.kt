/*
 * Singleton supplier that fetches the clips controller manager from the app-wide dependency
 * component, resolving it again on every call.
 */
package com.torsano.ui.pager

import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator
import com.torsano.ui.list.clips.StorytellerClipsControllerManager

object ClipsControllerManagerProvider2 : () -> StorytellerClipsControllerManager {
    override fun invoke(): StorytellerClipsControllerManager {
        // Both this cast and the one below throw ClassCastException if the objects have other
        // types.
        val appComponent = DiLocator.component() as AppComponent
        return appComponent.clipsControllerManagerProvider.get() as StorytellerClipsControllerManager
    }
}
