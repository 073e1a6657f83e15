/*
 * Checks LauncherActivity's routing. Without a link, it starts the persona's first link
 * (XenialActivity for the xenial_feature host) together with an interstitial ad activity, whose
 * creative text is inspected. A link with an unknown host starts nothing and shows a toast naming
 * the link.
 */
package com.vallavel.alliance

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView

import com.vallavel.alliance.sdk.xenial.ui.XenialActivity
import com.vallavel.alliance.ui.util.InterstitialHelper
import com.google.android.gms.ads.AdActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun withoutALinkItOpensThePersonasFirstLinkWithTheInterstitialAndAnUnknownHostOpensNothing() {
        // The helper's static flag is reset so that a flag left set earlier in the same process
        // cannot keep the interstitial from being made.
        InterstitialHelper.hasGeneratedInterstitialAd = false
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // the launch interstitial shows as soon as it loads, over the screen of the link (the last started comes first)
        val interstitial = shadowOf(app).nextStartedActivity
        val started = shadowOf(app).nextStartedActivity
        assertEquals(XenialActivity::class.java.name, started.component?.className)
        assertEquals("xenial_feature", started.getStringExtra("data_host"))
        assertEquals(AdActivity::class.java.name, interstitial.component?.className)
        val ad = Robolectric.buildActivity(AdActivity::class.java, interstitial).setup().get()
        // The ad activity's content is a single TextView holding the creative. Its text must
        // contain the unit line, the slot and the link's host value.
        val creative = (ad.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView).text.toString()
        listOf("Ad: /6499/alliance/app/interstitial\n", "slot interstitial", "s1 xenial_feature").forEach { assertTrue(creative, it in creative) }

        Robolectric.buildActivity(LauncherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("alliance://nowhere"))).setup()
        // Both earlier intents were already taken above, so any intent here would have come from
        // the unknown link.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("No screen for alliance://nowhere", ShadowToast.getTextOfLatestToast())
    }
}
