package com.vallavel.alliance.sys.redux.state

import org.rekotlin.StateType

/**
 * Root state of the app's store.
 */
data class AppState(
    val userState: UserState? = null,
    val authState: AuthState? = null
) : StateType
