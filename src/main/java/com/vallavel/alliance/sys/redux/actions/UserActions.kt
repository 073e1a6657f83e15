/*
 * Redux actions for sign-in, sign-out and user property changes, handled by appReducer.
 */
package com.vallavel.alliance.sys.redux.actions

import org.rekotlin.Action

data class SignInAction(val email: String) : Action

object SignOutAction : Action

data class UserPropertiesUpdatedAction(val properties: Map<String, Any?>, val custom: Map<String, Any?>) : Action
