/*
 * Hosts a single XenialFragment pane under a toolbar, setting the title-only toolbar state before
 * the fragment is created and returned.
 */
package com.vallavel.alliance.sdk.xenial.ui

import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity
import com.vallavel.alliance.ui.fragments.AllianceFragment

class XenialActivity : SinglePaneToolbarActivity() {

    override fun onCreatePane(): AllianceFragment {
        setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
        return XenialFragment.create()
    }
}
