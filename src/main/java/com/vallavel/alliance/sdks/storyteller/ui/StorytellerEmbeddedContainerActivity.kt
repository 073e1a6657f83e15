package com.vallavel.alliance.sdks.storyteller.ui

import android.os.Bundle

import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity
import com.vallavel.alliance.ui.fragments.AllianceFragment

/**
 * Shows an embedded video screen ("storyteller_embedded_clips" or "storyteller_embedded_screen")
 * on its own; the launch's extras become the screen's arguments.
 */
class StorytellerEmbeddedContainerActivity : SinglePaneToolbarActivity() {

    override fun onCreatePane(): AllianceFragment = StorytellerContainerFragment.create(intent.extras ?: Bundle())
}
