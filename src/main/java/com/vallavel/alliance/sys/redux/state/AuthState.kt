/*
 * Redux authentication state, holding only a mutable loggedIn flag.
 */
package com.vallavel.alliance.sys.redux.state

import org.rekotlin.StateType

data class AuthState(
    var loggedIn: Boolean
) : StateType
