/*
 * Subscribes two observers to CoreModule.mainStore, one per state slice, each with skipRepeats. It
 * then signs in, updates properties and signs out through UserProvider. Each observer gets the
 * current slice when it subscribes, and after that only values that changed.
 */
package com.vallavel.alliance.sys.redux

import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.redux.state.AuthState
import com.vallavel.alliance.sys.redux.state.UserState
import com.vallavel.alliance.sys.redux.state.UserStateAction
import com.vallavel.alliance.sys.user.UserProvider

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rekotlin.BlockSubscriber
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainStoreTest {

    @Test
    fun subscribersGetTheSelectedSliceOnlyWhenItChanges() {
        val auth = mutableListOf<AuthState?>()
        val user = mutableListOf<UserState?>()
        CoreModule.mainStore.subscribe(BlockSubscriber<AuthState?> { auth.add(it) }) { s -> s.select { it.authState }.skipRepeats() }
        CoreModule.mainStore.subscribe(BlockSubscriber<UserState?> { user.add(it) }) { s -> s.select { it.userState }.skipRepeats() }

        UserProvider.signIn("fan@alliance.example", "TM-42")
        UserProvider.setUserProperties(mapOf("tier" to "gold"), emptyMap())
        UserProvider.signOut()

        // Auth gets three entries, not four. The properties update leaves auth unchanged, so
        // skipRepeats drops it, while the user slice changes on each of the three calls.
        assertEquals(listOf(false, true, false), auth.map { it?.loggedIn })
        assertEquals(
            listOf(null, UserStateAction.signedIn, UserStateAction.userPropertiesUpdated, UserStateAction.signedOut),
            user.map { it?.currentAction }
        )
    }
}
