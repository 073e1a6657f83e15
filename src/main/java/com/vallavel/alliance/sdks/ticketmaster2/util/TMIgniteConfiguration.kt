package com.vallavel.alliance.sdks.ticketmaster2.util

/**
 * The ticketing SDK's settings: the consumer key and the team's service name.
 */
data class TMIgniteConfiguration(
    val consumerKey: String = "",
    val serviceTeam: String = ""
)
