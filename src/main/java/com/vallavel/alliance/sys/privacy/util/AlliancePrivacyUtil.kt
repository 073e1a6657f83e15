package com.vallavel.alliance.sys.privacy.util

import android.content.Context
import android.content.SharedPreferences

import com.vallavel.alliance.sys.privacy.interfaces.PrivacySettingObserver

/**
 * The consent hub: keeps the user's consent status and the SDKs' observers, and tells them the
 * status when they register and whenever it changes.
 */
object AlliancePrivacyUtil {
    private const val KEY_STATUS = "consent_status"

    private val observers = linkedMapOf<String, PrivacySettingObserver>()
    private var prefs: SharedPreferences? = null

    /** The stored status, or null before the user made a choice. */
    var consentStatus: Int? = null
        private set

    fun init(context: Context) {
        prefs = context.getSharedPreferences("alliance_privacy", Context.MODE_PRIVATE).also {
            consentStatus = if (it.contains(KEY_STATUS)) it.getInt(KEY_STATUS, 1) else null
        }
    }

    fun registerObserverForPrivacyGUIDUpdates(key: String, observer: PrivacySettingObserver) {
        observers[key] = observer
        consentStatus?.let { observer.onInitialPrivacySetting(it) }
    }

    fun getObservers(): Map<String, PrivacySettingObserver> = observers

    /**
     * Stores the user's choice and passes it to every observer.
     */
    fun updateConsentStatus(status: Int) {
        consentStatus = status
        prefs?.edit()?.putInt(KEY_STATUS, status)?.apply()
        observers.values.toList().forEach { it.onPrivacySettingChanged(status) }
    }

    /**
     * The US privacy string (version 1, notice given, opt-out of sale, not under the LSPA):
     * "1YYN" when opted out, "1YNN" otherwise; null before the user made a choice.
     */
    fun getUSPrivacyString(): String? = consentStatus?.let { if (it == 0) "1YYN" else "1YNN" }
}
