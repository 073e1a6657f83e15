/*
 * Checks how SeatLocationView sets its label, value and general-admission views and its
 * isFieldVisible flag for each seat state. It uses plain Robolectric TextViews that each test
 * reads back.
 */
package com.dranotix.tickets.event_tickets

import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SeatLocationViewTest {
    private val context = RuntimeEnvironment.getApplication()
    private val label = TextView(context)
    private val value = TextView(context)
    private val generalAdmission = TextView(context)
    /**
     * "Seat" is the default label that the blank override falls back to. JUnit builds a new
     * instance for each test, so every test starts with new views.
     */
    private val view = SeatLocationView(label, value, "Seat", generalAdmission)

    @Test
    fun generalAdmissionForTheHostShowsTheLinkedLabel() {
        view(SeatLocationStateType.GeneralAdmission(SeatLocationStateType.GeneralAdmission.GAViewState.HOST_USCA))

        assertEquals("General Admission", label.text.toString())
        assertEquals(View.VISIBLE, generalAdmission.visibility)
        assertFalse(view.isFieldVisible)
    }

    @Test
    fun blankOverrideFallsBackToTheDefaultLabelAndSuppressedHidesTheFieldUntilTheNextState() {
        view(SeatLocationStateType.Overriden(" "))
        assertEquals("Seat", label.text.toString())

        view(SeatLocationStateType.Suppressed)
        // Suppressed hides both views with INVISIBLE, not GONE, so the field keeps its space. The
        // next Default state makes them visible again and sets isFieldVisible back to true.
        assertEquals(View.INVISIBLE, label.visibility)
        assertEquals(View.INVISIBLE, value.visibility)
        assertFalse(view.isFieldVisible)

        view(SeatLocationStateType.Default)
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals(View.VISIBLE, value.visibility)
        assertTrue(view.isFieldVisible)
    }
}
