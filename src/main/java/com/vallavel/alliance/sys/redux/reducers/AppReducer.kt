/*
 * Reduces the user actions into the app's root state, creating the first state when the store has
 * none. Sign-in and sign-out replace both the user and auth slices, a property update replaces
 * only the user slice, and any other action returns the current state unchanged.
 */
package com.vallavel.alliance.sys.redux.reducers

import com.vallavel.alliance.sys.redux.actions.SignInAction
import com.vallavel.alliance.sys.redux.actions.SignOutAction
import com.vallavel.alliance.sys.redux.actions.UserPropertiesUpdatedAction
import com.vallavel.alliance.sys.redux.state.AppState
import com.vallavel.alliance.sys.redux.state.AuthState
import com.vallavel.alliance.sys.redux.state.UserState
import com.vallavel.alliance.sys.redux.state.UserStateAction

import org.rekotlin.Action

/**
 * Builds the next state; each change makes new slices, so subscribers can compare them.
 */
fun appReducer(action: Action, state: AppState?): AppState {
    // With no previous state, the app starts signed out with an empty UserState.
    val current = state ?: AppState(UserState(), AuthState(false))
    return when (action) {
        is SignInAction -> current.copy(
            userState = UserState(UserStateAction.signedIn, action.email),
            authState = AuthState(true)
        )
        is SignOutAction -> current.copy(userState = UserState(UserStateAction.signedOut), authState = AuthState(false))
        is UserPropertiesUpdatedAction -> current.copy(
            userState = (current.userState ?: UserState()).copy(
                currentAction = UserStateAction.userPropertiesUpdated,
                properties = action.properties,
                custom = action.custom
            )
        )
        else -> current
    }
}
