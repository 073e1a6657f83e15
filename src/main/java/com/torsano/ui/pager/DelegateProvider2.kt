/*
 * Singleton supplier that reads the interaction time delegate from the app-wide component's
 * provider on each call; the cast throws if the type differs.
 */
package com.torsano.ui.pager

import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator
import com.torsano.ui.pager.delegates.InteractionTimeDelegate

object DelegateProvider2 : () -> InteractionTimeDelegate {
    override fun invoke(): InteractionTimeDelegate {
        return (DiLocator.component() as AppComponent).interactionTimeDelegateProvider.get() as InteractionTimeDelegate
    }
}
