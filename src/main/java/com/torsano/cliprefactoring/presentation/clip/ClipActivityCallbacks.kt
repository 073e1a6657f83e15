package com.torsano.cliprefactoring.presentation.clip

import android.app.Activity
import com.torsano.Storyteller
import kotlinx.serialization.json.JsonBuilder

/** The player's search button: opens the SDK's search over the player. */
class OpenSearchCallback(private val activity: Activity) : () -> Unit {
    override fun invoke() = Storyteller.openSearch(activity)
}

/** Closing the search started from the player goes back to the player. */
class CloseSearchCallback(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.window?.decorView?.requestFocus()
    }
}

/** The JSON settings the player decodes its arguments with. */
fun JsonBuilder.jsonConfig() {
    ignoreUnknownKeys = true
}
