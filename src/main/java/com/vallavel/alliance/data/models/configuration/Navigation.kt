package com.vallavel.alliance.data.models.configuration

/**
 * A component's set of links (for a toolbar menu), each a component.
 */
class Navigation(val menu: List<Component>)
