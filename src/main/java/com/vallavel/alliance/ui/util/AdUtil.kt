package com.vallavel.alliance.ui.util

import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil

object AdUtil {
    /**
     * Personalized ads are blocked once the user opted out (consent status 0).
     */
    fun shouldBlockPersonalizedAds(): Boolean = AlliancePrivacyUtil.consentStatus == 0
}
