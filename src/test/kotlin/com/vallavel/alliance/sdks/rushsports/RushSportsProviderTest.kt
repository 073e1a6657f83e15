/*
 * Routes rush_sports_launch through LauncherActivity and reads the KeroLauncher.Params parcelled
 * into the started KeroMainActivity's intent. It checks the team name, the store invite link built
 * from the package name, the partner id taken from the ticketing id, the analytics id and the
 * opt-in. It then launches again after consent is withdrawn, so the opt-in must be read at each
 * launch rather than kept from the first.
 */
package com.vallavel.alliance.sdks.rushsports

import android.content.Intent
import android.net.Uri

import com.vallavel.alliance.LauncherActivity
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.user.UserProvider

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import tech.lanbelix.kero.sdk.ui.KeroLauncher
import tech.lanbelix.kero.sdk.ui.KeroMainActivity

@RunWith(RobolectricTestRunner::class)
class RushSportsProviderTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call runs a fresh launcher and takes the one intent it started.
     */
    private fun launchParams(): KeroLauncher.Params {
        Robolectric.buildActivity(LauncherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("alliance://rush_sports_launch"))).setup()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(KeroMainActivity::class.java.name, started.component?.className)
        // The untyped getParcelableExtra is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        return started.getParcelableExtra("PARAMS")!!
    }

    @Test
    fun deepLinkStartsTheGameWithTheTeamTheUserAndTheLatestOptIn() {
        UserProvider.signIn("fan@alliance.example", "TM-42")

        val params = launchParams()
        assertEquals("Alliance", params.teamName)
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", params.inviteLink)
        assertEquals("TM-42", params.partnerId)
        assertEquals(UserProvider.getAnalyticsId(), params.analyticsId)
        // No consent status has been set yet, and the opt-in comes out true.
        assertEquals(true, params.optIn)

        // Status 0 withdraws consent, so the next launch must carry optIn false.
        AlliancePrivacyUtil.updateConsentStatus(0)

        assertEquals(false, launchParams().optIn)
    }
}
