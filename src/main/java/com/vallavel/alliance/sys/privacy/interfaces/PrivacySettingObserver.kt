package com.vallavel.alliance.sys.privacy.interfaces

/**
 * An SDK's reaction to the user's consent status: 0 = opted out, 1 = consented, other = unknown.
 */
interface PrivacySettingObserver {
    fun onPrivacySettingChanged(status: Int)

    fun getCurrentSDKPrivacyStatus(): String

    /**
     * Called once on registration when the status is already known.
     */
    fun onInitialPrivacySetting(status: Int) {}
}
