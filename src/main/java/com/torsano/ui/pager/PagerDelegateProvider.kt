/*
 * Singleton function that asks the app component's back-press delegate provider, found through
 * DiLocator, on each call.
 */
package com.torsano.ui.pager

import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator
import com.torsano.ui.pager.delegates.BackPressDelegate

object PagerDelegateProvider : () -> BackPressDelegate{
    override fun invoke(): BackPressDelegate {

        return (DiLocator.component() as AppComponent).backPressDelegate.get()
    }
}
