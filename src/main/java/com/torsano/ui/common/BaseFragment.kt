package com.torsano.ui.common

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.torsano.Storyteller
import com.torsano.data.platform.LoggingService
import com.torsano.data.storage.HasSharedPrefs
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.di.DiLocator

/**
 * A fragment of the SDK's players: its layout, the SDK's logger and preferences, and the active
 * theme of the SDK's global UI theme.
 */
open class BaseFragment(@LayoutRes layout: Int) : Fragment(layout) {
    lateinit var loggingService: LoggingService
    var prefsService: HasSharedPrefs = DiLocator.get().prefsServiceProvider.get()

    fun activeTheme(): UiTheme.Theme =
        Storyteller.globalUiThemeOrDefault().activeTheme(requireContext(), StorytellerListViewStyle.AUTO)
}
