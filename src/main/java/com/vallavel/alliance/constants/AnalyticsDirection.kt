/*
 * Declares two constants, INBOUND and OUTBOUND, of an analytics direction.
 */
package com.vallavel.alliance.constants

enum class AnalyticsDirection {
    INBOUND,
    OUTBOUND
}
