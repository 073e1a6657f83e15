package com.vallavel.alliance.sdks.googleads.views

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf

import com.vallavel.alliance.LauncherActivity
import com.vallavel.alliance.ui.util.InterstitialHelper
import com.vallavel.alliance.ui.views.ads.Ad

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).get()

        assertNull(DFPInterstitialAd.create(activity, "alliance://fanmaker_launch", "fanmaker_launch"))
        assertNull(DFPInterstitialAd.create(activity, "alliance://xenial_feature", ""))
        val ad = DFPInterstitialAd.create(activity, "ALLIANCE://xenial_feature", "xenial_feature")
        assertNotNull(ad)

        ad!!.loadInterstitialAd(activity)

        assertNull(DFPInterstitialAd.create(activity, "alliance://xenial_feature", "xenial_feature"))
    }

    @Test
    fun aBannerShowsOnlyWhenAnAdLoads() {
        val empty = DFPBannerAdView(app)
        empty.loadAd()
        assertEquals(View.GONE, empty.visibility)
        assertEquals(0, empty.childCount)

        val banner = DFPBannerAdView(app)
        banner.setAd(Ad("/6499/alliance/app/banner", bundleOf("s1" to "home", "position" to 1)))
        var loaded: Boolean? = null
        banner.loadAd { loaded = it }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, banner.childCount)
        assertEquals(false, loaded)
        assertEquals(View.GONE, banner.visibility)
    }
}
