/*
 * Creates a StoryDelegate on each call from the dependencies of the fragment's data source, which
 * must be a ClipsComponent.
 */
package com.torsano.ui.pager

import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.ClipsComponent

class StoryDelegateProvider(private val fragment : StoryFragment) : () -> StoryDelegate {


    override fun invoke(): StoryDelegate {

       return AppComponent.from((fragment.dataSourceHolder.value as ClipsComponent).dependencies).create()
    }
}
