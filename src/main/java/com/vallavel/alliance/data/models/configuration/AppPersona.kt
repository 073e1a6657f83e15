package com.vallavel.alliance.data.models.configuration

/**
 * The persona the app runs as: the link it opens first and its ad settings.
 */
class AppPersona(
    val initialDeepLink: String? = null,
    val adConfig: Component? = null
)
