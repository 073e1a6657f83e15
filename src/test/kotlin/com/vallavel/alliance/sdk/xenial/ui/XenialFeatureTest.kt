/*
 * Opens the xenial_feature deep link against a local BridgeServer, whose address is published as
 * the alliance.server property before the class runs and cleared afterwards. open routes a link
 * through LauncherActivity and builds the XenialActivity it started; that activity's single
 * fragment view is the AceBridgeView, whose last loaded URL carries the sign-in query. waitFor
 * idles the main looper and sleeps until a condition holds, because the bridge talks to the server
 * off the main thread. The tests check the URL and title, the consent field written to the
 * server's user, a privacy update read back, and the warning logged without an email.
 */
package com.vallavel.alliance.sdk.xenial.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper

import com.vallavel.alliance.LauncherActivity
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.user.UserProvider
import com.vallenix.sdk.AceBridgeView
import com.vallenix.server.BridgeServer

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class XenialFeatureTest {
    companion object {
        /**
         * One server is shared by every test in the class, so users and logs left by one test
         * remain visible to the next.
         */
        private val server = BridgeServer()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            System.setProperty("alliance.server", server.start())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            // Cleared so that code running after this class does not get the stopped server's
            // address.
            System.clearProperty("alliance.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun open(link: String): XenialActivity {
        Robolectric.buildActivity(LauncherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(XenialActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(XenialActivity::class.java, started).setup().get()
    }

    /**
     * Up to 100 rounds 50 ms apart, about 5 s, before the test fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        fail("timed out")
    }

    /**
     * Finds the custom field named onetrustsetting in the server's user JSON and returns its value
     * as text, such as "false". The result is null when the user, the array or the field is
     * missing.
     */
    private fun consentFlag(user: JsonObject?) = user?.get("customFields")?.jsonArray
        ?.map { it.jsonObject }?.firstOrNull { it["name"]?.jsonPrimitive?.content == "onetrustsetting" }
        ?.get("value")?.jsonPrimitive?.content

    @Test
    fun deepLinkOpensTheGroupsWebAppAndTheBridgeKeepsTheConsentFlagOnTheServer() {
        UserProvider.signIn("fan@alliance.example", null)
        AlliancePrivacyUtil.updateConsentStatus(0)

        val activity = open("alliance://xenial_feature?group_uuid=team-a")
        val bridge = activity.supportFragmentManager.fragments.single().view as AceBridgeView
        // Runs the posted page load, so that lastLoadedUrl is set before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val url = shadowOf(bridge).lastLoadedUrl
        // The client id and secret in the URL are built from the group_uuid team-a.
        assertTrue(url, url.contains("client_id=alliance-team-a&grant_type=password&client_secret=alliance-team-a-secret"))
        assertEquals(url, "fan@alliance.example", Uri.parse(url).getQueryParameter("email"))
        assertEquals("Xenial (team A)", activity.title)

        // the provider sends the withdrawn consent when the screen opens
        waitFor { consentFlag(server.user("fan@alliance.example")) == "false" }
        assertEquals("Alliance", server.user("fan@alliance.example")!!["customFields"]!!.jsonArray
            .first { it.jsonObject["name"]?.jsonPrimitive?.content == "favouriteTeam" }.jsonObject["value"]!!.jsonPrimitive.content)

        // The update's result is only awaited; the read that follows must return true, the value
        // just written.
        var updated: Result<Boolean>? = null
        bridge.updatePrivacyData(true) { updated = it }
        waitFor { updated != null }
        var read: Result<Boolean>? = null
        bridge.getPrivacyData { read = it }
        waitFor { read != null }
        assertEquals(true, read!!.getOrThrow())
    }

    @Test
    fun anEmailWithAPlusSignReachesTheWebAppWhole() {
        UserProvider.signIn("fan+xenial@alliance.example", null)
        val bridge = open("alliance://xenial_feature?group_uuid=team-a").supportFragmentManager.fragments.single().view as AceBridgeView
        shadowOf(Looper.getMainLooper()).idle()
        // getQueryParameter decodes a raw '+' as a space, so this only passes if the URL
        // percent-encodes the plus sign.
        assertEquals("fan+xenial@alliance.example", Uri.parse(shadowOf(bridge).lastLoadedUrl).getQueryParameter("email"))
    }

    @Test
    fun withoutAnEmailTheBridgeLogsAWarningToTheServer() {
        // No user is signed in here, so the bridge has no email to send.
        open("alliance://xenial_feature")

        waitFor { server.logs.any { it["message"]?.jsonPrimitive?.content == "Email is null or empty" } }
        // The warning is assumed to be the newest log entry; any later entry would make these
        // checks fail.
        val entry = server.logs.last()
        assertEquals("warn", entry["severity"]!!.jsonPrimitive.content)
        assertEquals("033", entry["errorCode"]!!.jsonPrimitive.content)
    }
}
