/*
 * Signs in with a ticketing id and sets a push token, then opens the fanmaker_launch deep link
 * through LauncherActivity. It checks that the SDK's web view activity was started and that the
 * SDK's static settings hold the key, location tracking and the user's ids. Because the checks
 * follow setup directly, that configuration must be done during the launch itself.
 */
package com.vallavel.alliance.sdks.fanmaker.providers

import android.content.Intent
import android.net.Uri

import com.fanmaker.sdk.FanMakerSDK
import com.fanmaker.sdk.FanMakerSDKWebView
import com.vallavel.alliance.LauncherActivity
import com.vallavel.alliance.sys.user.UserProvider

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FanMakerProviderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun deepLinkOpensTheLoyaltyScreenWithTheUsersIds() {
        // The second argument reaches the SDK as its ticketing id, checked below as "TM-42".
        UserProvider.signIn("fan@alliance.example", "TM-42")
        UserProvider.setFcmToken("push-1")

        Robolectric.buildActivity(LauncherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("alliance://fanmaker_launch"))).setup()

        assertEquals(FanMakerSDKWebView::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals("alliance-loyalty-key", FanMakerSDK.sdkKey)
        assertTrue(FanMakerSDK.isLocationTrackingEnabled)
        assertEquals("TM-42", FanMakerSDK.ticketmasterID)
        assertEquals("push-1", FanMakerSDK.pushNotificationToken)
    }
}
