package com.torsano.ui.customviews

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.media3.ui.PlayerView

/**
 * The SDK's one video player, shared by the players' pages: its owner is the activity on top.
 */
interface StorytellerPlayer {
    /** Shows the media of the url in the view and plays it. */
    fun play(url: String, view: PlayerView)

    fun pause()

    /** Hands the player to the host (a player screen) that shows it now. */
    fun attach(host: PlayerHost)

    /** Gives up the activity's ownership of the player; the player stops. */
    fun releaseOwnership(activity: Activity)
}

/** A screen that shows the player. */
class PlayerHost(val fragment: Fragment)

fun playerHostOf(fragment: Fragment): PlayerHost = PlayerHost(fragment)
