/*
 * Covers the ad views. DFPInterstitialAd.create returns an ad only for the persona's first link,
 * and only until one has been loaded. A DFPBannerAdView loaded without a key stays hidden and
 * empty. A toolbar screen opened with a data_host shows a banner whose creative names the unit,
 * the slot and that host.
 */
package com.vallavel.alliance.sdks.googleads.views

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.vallavel.alliance.LauncherActivity
import com.vallavel.alliance.R
import com.vallavel.alliance.ui.activities.base.AllianceToolbarActivity
import com.vallavel.alliance.ui.util.InterstitialHelper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DFPAdsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theInterstitialIsMadeOnceAndOnlyForThePersonasFirstLink() {
        InterstitialHelper.hasGeneratedInterstitialAd = false
        // Only created, not set up, so the launcher's own start does not make or load the
        // interstitial before the checks.
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).get()

        // A link whose host is not the first link's gives null.
        assertNull(DFPInterstitialAd.create(activity, "alliance://fanmaker_launch", "fanmaker_launch"))
        // An empty host gives null even for the first link's URL.
        assertNull(DFPInterstitialAd.create(activity, "alliance://xenial_feature", ""))
        // The uppercase scheme is still accepted, so the scheme comparison ignores case.
        val ad = DFPInterstitialAd.create(activity, "ALLIANCE://xenial_feature", "xenial_feature")
        assertNotNull(ad)

        ad!!.loadInterstitialAd(activity)

        // Once an interstitial has been loaded, another create for the same link returns null.
        assertNull(DFPInterstitialAd.create(activity, "alliance://xenial_feature", "xenial_feature"))
    }

    @Test
    fun aToolbarScreenShowsTheBannerOfItsKeyAndABannerWithoutAnAdStaysHidden() {
        val empty = DFPBannerAdView(app)
        // Built directly with no key, so there is nothing to show: the banner goes GONE and adds
        // no children.
        empty.loadAd()
        assertEquals(View.GONE, empty.visibility)
        assertEquals(0, empty.childCount)

        val host = Robolectric.buildActivity(AllianceToolbarActivity::class.java, Intent().putExtra("data_host", "ignite_debug")).setup().get()
        // Runs the posted banner load before the banner is inspected.
        shadowOf(Looper.getMainLooper()).idle()

        val banner = host.findViewById<DFPBannerAdView>(R.id.ad_banner)!!
        assertEquals(View.VISIBLE, banner.visibility)
        // The creative TextView sits two levels down, inside the banner's first child.
        val creative = ((banner.getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text.toString()
        listOf("Ad: /6499/alliance/app/banner\n", "slot banner", "s1 ignite_debug").forEach { assertTrue(creative, it in creative) }
    }
}
