/*
 * Opens sheets through Storyteller.openSheet over a Robolectric activity, with the SDK set up by
 * StorytellerTestSetup, and checks the fragment that shows them. openSheet() runs the main looper
 * until the sheet fragment has a state or an error has been reported. Sheet-2 opens as a half
 * sheet whose web view takes half the screen height. Sheet-1 opens at full height. An unknown id
 * reports Error.SheetIdError and removes the fragment.
 */
package com.torsano.ui.bottomsheet

import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.torsano.Storyteller
import com.torsano.domain.entities.Error
import com.torsano.StorytellerTestSetup
import com.torsano.ui.bottomsheet.instant.InstantFullSheet
import com.torsano.ui.bottomsheet.instant.InstantHalfSheet
import com.torsano.ui.bottomsheet.instant.InstantSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstantSheetTest {

    private lateinit var activity: AppCompatActivity

    @Before
    fun initialize() {
        // Setup must return null before any sheet is opened.
        assertNull(StorytellerTestSetup.initialize())
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * Polls up to 100 times, 50 ms apart, for about 5 s in all, and returns early on an error or
     * once the fragment's state is set. On timeout it returns whatever fragment it found last,
     * possibly null or one with no state.
     */
    private fun openSheet(sheetId: String, errors: MutableList<Error>): InstantSheetFragment? {
        Storyteller.openSheet(activity, sheetId) { errors += it }
        var sheet: InstantSheetFragment? = null
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            sheet = activity.supportFragmentManager.fragments.filterIsInstance<InstantSheetFragment>().singleOrNull()
            if (errors.isNotEmpty() || sheet?.state != null) return sheet
            Thread.sleep(50)
        }
        return sheet
    }

    @Test
    fun aSheetOpensOverTheActivityWithTheServersPageAtTheMappedHeight() {
        val errors = mutableListOf<Error>()
        val half = openSheet("sheet-2", errors)!!
        assertTrue(errors.isEmpty())
        assertSame(InstantHalfSheet.instance, half.state)
        val web = half.webView!!
        assertEquals("${StorytellerTestSetup.address}/media/sheet.html", shadowOf(web).lastLoadedUrl)
        // The half sheet's height is the screen height divided by two; a 1280-pixel screen gives
        // 640.
        assertEquals(activity.resources.displayMetrics.heightPixels / 2, web.layoutParams.height)
        // Closing and idling removes this fragment, so the next openSheet finds a single fragment;
        // with two, singleOrNull would return null.
        half.close()
        shadowOf(Looper.getMainLooper()).idle()

        // any size but 50 gives the full height
        val full = openSheet("sheet-1", errors)!!
        assertSame(InstantFullSheet.instance, full.state)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, full.webView!!.layoutParams.height)
    }

    @Test
    fun anUnknownSheetCallsOnErrorAndTakesTheSheetAway() {
        val errors = mutableListOf<Error>()
        openSheet("no-such-sheet", errors)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(errors.single() is Error.SheetIdError)
        assertTrue(activity.supportFragmentManager.fragments.none { it is InstantSheetFragment })
    }
}
