/*
 * Follows the ticketing debug screen from a signed-out start to a signed-in one. The deep link
 * makes LauncherActivity start FragmentHostActivity, whose only fragment is IgniteDebugFragment.
 * While no one is signed in, that fragment starts TicketsLoginActivity by itself. The test clicks
 * the login screen's first view, hands RESULT_OK back to the host for that login intent, and then
 * waits on the fragment's preference summaries.
 */
package com.vallavel.alliance.sdks.ticketmaster2.ui.debug

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.preference.Preference

import com.dranotix.tickets.ticketssdk.TicketsLoginActivity
import com.vallavel.alliance.LauncherActivity
import com.vallavel.alliance.sdks.ticketmaster2.util.TMIgniteConfiguration
import com.vallavel.alliance.ui.activities.FragmentHostActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IgniteDebugFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(condition: () -> Boolean) {
        // Up to 100 rounds of running the main looper and then sleeping 50 ms, about five seconds
        // of real time, before the test fails.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        fail("timed out")
    }

    @Test
    fun signedOutItShowsTheConfigAndOpensTheLoginThenTheSessionsTokens() {
        Robolectric.buildActivity(LauncherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("alliance://ignite_debug"))).setup()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(FragmentHostActivity::class.java.name, started.component?.className)
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java, started).setup().get()
        val fragment = host.supportFragmentManager.fragments.single() as IgniteDebugFragment
        fun summary(key: String) = fragment.findPreference<Preference>(key)?.summary?.toString()

        // The second started activity is the login screen. The fragment launches it during the
        // host's setup, with no click needed.
        val login = shadowOf(app).nextStartedActivity
        assertEquals(TicketsLoginActivity::class.java.name, login.component?.className)
        assertEquals("Ticketing debug", host.title)
        assertEquals("", summary(IgniteDebugFragment.PREF_IGNITE_STATUS))

        val loginActivity = Robolectric.buildActivity(TicketsLoginActivity::class.java, login).setup().get()
        loginActivity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0).performClick()
        // The result is delivered to the host activity for the login intent. After it, the status
        // summary is expected to report a token for both sources.
        shadowOf(host).receiveResult(login, Activity.RESULT_OK, null)

        waitFor { summary(IgniteDebugFragment.PREF_IGNITE_STATUS) == "Archtics: true | Host: true" }
        waitFor { summary(IgniteDebugFragment.PREF_MEMBER_INFO_EMAIL) == "Email: member@example.com" }
        assertEquals(TMIgniteConfiguration("alliance-consumer-key", "alliance").toString(), summary(IgniteDebugFragment.PREF_IGNITE_CONFIG))
    }
}
