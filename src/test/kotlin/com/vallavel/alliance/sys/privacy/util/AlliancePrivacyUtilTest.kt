/*
 * Checks that AlliancePrivacyUtil passes a consent status to each registered provider and to the
 * ad check, in both directions. Status 0 is expected to disable the providers, set FanMaker's
 * identifiers and block personalized ads. Status 1 is expected to mark FanMaker consented and
 * change the same identifiers. The second test sets the status before init and before
 * XenialProvider registers, to show that a provider registering late still gets it.
 */
package com.vallavel.alliance.sys.privacy.util

import com.fanmaker.sdk.FanMakerSDK
import com.vallavel.alliance.sdks.xenial.provider.XenialProvider
import com.vallavel.alliance.ui.util.AdUtil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlliancePrivacyUtilTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aConsentChangeReachesEachRegisteredProvider() {
        // the video SDK's provider registers too once its SDK is initialized
        assertTrue(AlliancePrivacyUtil.getObservers().keys.containsAll(setOf("xenial", "fanmaker", "rushsports")))
        // With no status set yet, there is no US privacy string and personalized ads are not
        // blocked.
        assertNull(AlliancePrivacyUtil.getUSPrivacyString())
        assertFalse(AdUtil.shouldBlockPersonalizedAds())

        AlliancePrivacyUtil.updateConsentStatus(0)

        assertEquals("disabled", AlliancePrivacyUtil.getObservers()["xenial"]!!.getCurrentSDKPrivacyStatus())
        assertEquals("DISABLED", AlliancePrivacyUtil.getObservers()["fanmaker"]!!.getCurrentSDKPrivacyStatus())
        assertEquals("1YYN", FanMakerSDK.arbitraryIdentifiers["nfl_oidc"])
        assertEquals("false", FanMakerSDK.arbitraryIdentifiers["privacy_all"])
        assertTrue(AdUtil.shouldBlockPersonalizedAds())

        AlliancePrivacyUtil.updateConsentStatus(1)

        assertEquals("CONSENTED", AlliancePrivacyUtil.getObservers()["fanmaker"]!!.getCurrentSDKPrivacyStatus())
        assertEquals("1YNN", FanMakerSDK.arbitraryIdentifiers["nfl_oidc"])
        assertEquals("true", FanMakerSDK.arbitraryIdentifiers["privacy_advertising"])
    }

    @Test
    fun aStoredStatusIsGivenToAProviderWhenItRegisters() {
        AlliancePrivacyUtil.updateConsentStatus(0)
        AlliancePrivacyUtil.init(app)

        XenialProvider.init(app)

        // No updateConsentStatus call follows the registration, so the provider can only have read
        // the stored status.
        assertEquals("disabled", AlliancePrivacyUtil.getObservers()["xenial"]!!.getCurrentSDKPrivacyStatus())
    }
}
