/*
 * Hosts whichever screen FragmentProvider builds from the launch extras, under a toolbar titled
 * after the component.
 */
package com.vallavel.alliance.ui.activities

import android.os.Bundle

import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.sys.providers.FragmentProvider
import com.vallavel.alliance.ui.activities.base.AllianceToolbarActivity

/**
 * Shows the screen that FragmentProvider builds for the "data_host" it was launched with.
 */
class FragmentHostActivity : AllianceToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
        // After a restore the fragment manager brings the screen back, so it is built only on
        // first creation; with no provider for "data_host" the activity closes.
        if (savedInstanceState == null) {
            FragmentProvider.get(this).getFragment(intent.extras ?: Bundle())?.let { showPane(it) } ?: finish()
        }
    }
}
