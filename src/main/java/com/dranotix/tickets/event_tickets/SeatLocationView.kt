/*
 * Shows a seat-location label and value pair, plus a separate general-admission text, according to
 * a SeatLocationStateType. Each invoke first resets all three views (label and value visible,
 * general-admission text invisible, field marked visible) and then applies the state, so
 * visibility never carries over from an earlier call. isFieldVisible tells callers whether the
 * current state shows the seat field.
 */
package com.dranotix.tickets.event_tickets

import android.view.View
import android.widget.TextView

import com.dranotix.tickets.R

internal class SeatLocationView(
    private val labelView: TextView,
    private val valueView: TextView,
    private val defaultLabel: String,
    private val generalAdmissionView: TextView)
{
    var isFieldVisible: Boolean = true
        private set

    operator fun invoke(seatLocationState: SeatLocationStateType) = run {
        generalAdmissionView.visibility = View.INVISIBLE
        isFieldVisible = true
        labelView.visibility = View.VISIBLE
        valueView.visibility = View.VISIBLE
        when (seatLocationState) {
            is SeatLocationStateType.Default -> {
                labelView.text = defaultLabel
            }

            is SeatLocationStateType.Overriden -> {
                // A blank override falls back to the default label, so "  " shows defaultLabel.
                labelView.text = seatLocationState.value.ifBlank { defaultLabel }
            }

            is SeatLocationStateType.Suppressed -> {
                isFieldVisible = false
                makeViewInvisible()
            }

            is SeatLocationStateType.GeneralAdmission -> {
                // General admission always reports the field as hidden, even in HOST_USCA, where
                // label and value stay visible.
                isFieldVisible = false
                generalAdmissionView.visibility = View.VISIBLE
                when (seatLocationState.viewState) {
                    SeatLocationStateType.GeneralAdmission.GAViewState.INVISIBLE -> {
                        makeViewInvisible()
                    }

                    SeatLocationStateType.GeneralAdmission.GAViewState.GONE -> {
                        makeViewGone()
                    }

                    SeatLocationStateType.GeneralAdmission.GAViewState.HOST_USCA -> {
                        // Only the label text changes here, and valueView keeps its earlier text.
                        labelView.text = labelView.resources.getString(R.string.tickets_general_admission_label)
                    }
                }
            }
        }
    }

    private fun makeViewGone() = run {
        labelView.visibility = View.GONE
        valueView.visibility = View.GONE
    }

    private fun makeViewInvisible() = run {
        labelView.visibility = View.INVISIBLE
        valueView.visibility = View.INVISIBLE
    }
}
