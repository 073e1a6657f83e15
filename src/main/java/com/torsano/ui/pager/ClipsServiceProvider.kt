/*
 * Resolves the clips service by casting the fragment state to ClipsComponent, then wrapping its
 * parent as an AppComponent.
 */
package com.torsano.ui.pager

import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.ClipsComponent

class ClipsServiceProvider(private val viewModel: ClipPagerFragment) : () -> Any?{
        override fun invoke(): Any? = AppComponent.from(
            (viewModel.fragmentState.value as ClipsComponent).parent
        ).clipsService()
    }
