package com.vallavel.alliance.sys.redux.state

import org.rekotlin.StateType

/**
 * Redux state of the user; currentAction tells what changed last.
 */
data class UserState(
    var currentAction: UserStateAction? = null,
    var email: String? = null
) : StateType

@Suppress("EnumEntryName")
enum class UserStateAction {
    signedIn,
    signedOut,
    userPropertiesUpdated
}
