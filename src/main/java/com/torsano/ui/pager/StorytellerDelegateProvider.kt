package com.torsano.ui.pager

import com.torsano.Storyteller
import com.torsano.data.ads.AdsDelegate
import com.torsano.data.ads.DefaultStorytellerDelegateSource
import com.torsano.ui.di.DiLocator

object StorytellerDelegateProvider : () -> Any?, AdsDelegate {
    override fun invoke(): Any? {
        // Both casts throw if the component or the source has another type, before the delegate is
        // read.
        val appComponent = DiLocator.component()
        // The delegate source has to be present before the delegate is read
        appComponent.storytellerDelegateSourceProvider.get() as DefaultStorytellerDelegateSource
        return Storyteller.storytellerDelegate
    }
}
