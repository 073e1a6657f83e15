/*
 * How a seat location shows: the default, an overriding text, suppressed, or general admission
 * with one of three view states.
 */
package com.dranotix.tickets.event_tickets

sealed class SeatLocationStateType {
    object Default : SeatLocationStateType()

    data class Overriden(val value: String) : SeatLocationStateType()

    object Suppressed : SeatLocationStateType()

    data class GeneralAdmission(val viewState: GAViewState) : SeatLocationStateType() {
        enum class GAViewState { INVISIBLE, GONE, HOST_USCA }
    }
}
