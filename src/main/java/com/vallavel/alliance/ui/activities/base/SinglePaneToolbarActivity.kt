package com.vallavel.alliance.ui.activities.base

import android.os.Bundle

import com.vallavel.alliance.ui.fragments.AllianceFragment

/**
 * A toolbar activity that shows the one screen its subclass creates.
 */
abstract class SinglePaneToolbarActivity : AllianceToolbarActivity() {

    abstract fun onCreatePane(): AllianceFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val pane = onCreatePane()
            // The pane reads what the activity was launched with (such as "group_uuid") as its
            // arguments.
            pane.arguments = (pane.arguments ?: Bundle()).apply { intent.extras?.let { putAll(it) } }
            showPane(pane)
        }
    }
}
