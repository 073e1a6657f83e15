package com.vallavel.alliance

import android.content.Intent
import android.net.Uri

import com.vallavel.alliance.sdk.xenial.ui.XenialActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
    fun withoutALinkItOpensThePersonasFirstLinkAndAnUnknownHostOpensNothing() {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(XenialActivity::class.java.name, started.component?.className)
        assertEquals("xenial_feature", started.getStringExtra("data_host"))

        Robolectric.buildActivity(LauncherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("alliance://nowhere"))).setup()
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("No screen for alliance://nowhere", ShadowToast.getTextOfLatestToast())
    }
}
