package com.vallavel.alliance.sys.redux.state

import org.rekotlin.StateType

/**
 * Redux state of the user; currentAction tells what changed last. The properties and custom attributes
 * are part of it so that a subscriber that skips repeats still hears each change of them.
 */
data class UserState(
    var currentAction: UserStateAction? = null,
    var email: String? = null,
    var properties: Map<String, Any?> = emptyMap(),
    var custom: Map<String, Any?> = emptyMap()
) : StateType

@Suppress("EnumEntryName")
enum class UserStateAction {
    signedIn,
    signedOut,
    userPropertiesUpdated
}
