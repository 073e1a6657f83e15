package navigation

import androidx.activity.ComponentActivity

/**
 * Leaves the game's screens for the host.
 */
class Navigator(private val activity: ComponentActivity) {
    fun close() {
        activity.finish()
    }
}
