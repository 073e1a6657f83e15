package com.vallavel.alliance.sys.user.constants

/**
 * Names of the parts of the user's data.
 */
class UserKey {
    enum class Base(val string: String) {
        USER_PROPERTIES("user_properties"),
        CUSTOM("custom")
    }
}
