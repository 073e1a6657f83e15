/*
 * Wraps the FanMaker SDK as a provider that can be launched directly or through a deep link. The
 * companion init builds one instance and registers it under "fanmaker" and "fanmaker_launch".
 * Construction reads the "fanmaker_config" component, initializes the SDK when a key is present,
 * and registers a privacy observer. Consent changes go through updateSDKConsent, which writes the
 * privacy flags into the SDK's identifier map and stores the status string that the observer
 * reports back. Each launch copies the user identifiers into the SDK just before it starts the
 * SDK's web-view activity.
 */
package com.vallavel.alliance.sdks.fanmaker.providers

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.vallavel.alliance.sys.debug.base.data.SdkInformation
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.privacy.interfaces.PrivacySettingObserver
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.fanmaker.sdk.FanMakerSDK
import com.fanmaker.sdk.FanMakerSDKBeaconManager
import com.fanmaker.sdk.FanMakerSDKWebView

import timber.log.Timber

/**
 * The constructor is private, so instances only come from the companion init, which also registers
 * them.
 */
class FanMakerProvider private constructor(c: Context) : LaunchableSdkProvider, DeepLinkable {

    /**
     * The application context is kept because the registered provider outlives any single screen,
     * and enableBeacons needs an Application.
     */
    private val mContext : Context = c.applicationContext
    /**
     * Reported through the observer. It reads "ENABLED" until the first consent callback replaces
     * it with DISABLED, CONSENTED or UNKNOWN.
     */
    private var mConsentStatus = "ENABLED"

    /**
     * An observer that let FanMaker respond to updates in Consent Status
     */
    private val mPrivacySettingObserver = object : PrivacySettingObserver {
        override fun onPrivacySettingChanged(status: Int) {
            updateSDKConsent(status)
        }

        override fun getCurrentSDKPrivacyStatus(): String {
            return mConsentStatus
        }
    }

    init {
        val fanMaker = ComponentProvider.component("fanmaker_config")
        // When the component is missing, SDK setup is skipped, but the privacy observer below is
        // still registered.
        if (fanMaker != null) {
            val sdkKey = fanMaker.getStringConfigurationOrNull("sdk_key")
            val fanMakerBackgroundColor = fanMaker.getColorConfiguration("background_color")

            sdkKey?.let {
                // Location tracking and beacons are turned on only after a successful initialize.
                // A null key only logs and leaves the SDK uninitialized.
                FanMakerSDK.initialize(it)
                FanMakerSDK.enableLocationTracking()
                enableBeacons()
            } ?: Timber.v("Fanmaker SDK Failed to init due to null SDK key config")
        }

        //Register for OneTrust Consent Status Updates
        AlliancePrivacyUtil.registerObserverForPrivacyGUIDUpdates("fanmaker", mPrivacySettingObserver)
    }

    private fun enableBeacons() {
        mContext.let { context ->
            if(context is Application) {
                val beaconManager = FanMakerSDKBeaconManager(application = context)
                try {
                    beaconManager.fetchBeaconRegions()
                } catch (ex: Exception) {
                    Timber.v("Something went wrong fetching beacon regions. ${ex.message}")
                }
            }
        }
    }

    /**
     * Sets the TicketingId and FCM Token
     */
    private fun setAttributes() {
        // A null value leaves the earlier SDK value in place instead of clearing it.
        UserProvider.getTicketingId()?.let {
            FanMakerSDK.ticketmasterID = it
        }

        UserProvider.getFcmToken()?.let {
            FanMakerSDK.pushNotificationToken = it
        }
    }

    /**
     * Maps the privacy status onto the FanMaker tracking identifiers and records the consent status.
     * @param status 0 disables tracking, 1 is consented, anything else is unknown
     */
    private fun updateSDKConsent(status: Int) {
        LogStash.d("Updating Consent Status for fanmaker to ${status}", "FanMakerProvider.kt", "updateSDKConsent", "OneTrust", "Consent Updated", "OneTrust")

        // Example: status 0 writes "false" to all four privacy keys and stores DISABLED. Status 2
        // writes "true" and stores UNKNOWN, just as status 1 does.
        when(status) {
            0 -> {
                Timber.d("OneTrust-FanMaker onPrivacyStatusChanged $status = Disabled")
                setTrackingParams(false)
                mConsentStatus = "DISABLED"
            }
            1 -> {
                Timber.d("OneTrust-FanMaker onPrivacyStatusChanged $status = Consented")
                setTrackingParams(true)
                mConsentStatus = "CONSENTED"
            }
            else -> {
                Timber.d("OneTrust-FanMaker onPrivacyStatusChanged $status = Unknown")
                setTrackingParams(true)
                mConsentStatus = "UNKNOWN"
            }
        }
    }

    private fun setTrackingParams(isEnabled: Boolean) {
        // Written only when the privacy string is non-null, so a previously stored value can
        // remain.
        AlliancePrivacyUtil.getUSPrivacyString()?.let {
            FanMakerSDK.arbitraryIdentifiers["nfl_oidc"] = it
        }

        // The flags are stored as the strings "true" or "false".
        FanMakerSDK.arbitraryIdentifiers["privacy_advertising"] = isEnabled.toString()
        FanMakerSDK.arbitraryIdentifiers["privacy_analytics"] = isEnabled.toString()
        FanMakerSDK.arbitraryIdentifiers["privacy_functional"] = isEnabled.toString()
        FanMakerSDK.arbitraryIdentifiers["privacy_all"] = isEnabled.toString()
    }

    /**
     * Launches FanMaker from an Intent in a activity
     */
    override fun launch(context: Context?, args: Bundle?) {
        // A null context makes launch do nothing. setAttributes runs before startActivity so the
        // web view starts with the current identifiers.
        context?.let { ctx ->
            val intent = Intent(ctx, FanMakerSDKWebView::class.java)
            setAttributes()
            ctx.startActivity(intent)
        }
    }

    override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
        // The uri is not read, so every deep link under this key opens the same screen.
        launch(context, args)
    }

    /**
     * Returns a list of SDK information for debugging purposes
     */
    override fun getSdkInformation(): List<SdkInformation> {
        return arrayListOf(
            SdkInformation("FanMaker", "1.7.2", "com.fanmaker.sdk")
        )
    }

    companion object {

        @JvmStatic
        fun init(context: Context) {
            // Each call creates a new instance and registers it again, which also registers
            // another privacy observer.
            val impl = FanMakerProvider(context)
            ProviderManager.addSdkProvider("fanmaker", impl)
            ProviderManager.registerDeepLinkable("fanmaker_launch", impl)
        }
    }
}
