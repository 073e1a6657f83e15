/*
 * Wraps the Kero SDK as a provider that can be launched directly or through a deep link. It is
 * registered under "rushsports" and "rush_sports_launch". Construction reads the team name from
 * "rush_sports_config" and registers a privacy observer that updates mTrackingOptIn. Each launch
 * builds KeroLauncher.Params from the team name, the store link, the user identifiers and that
 * flag.
 */
package com.vallavel.alliance.sdks.rushsports

import android.content.Context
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

import tech.lanbelix.kero.sdk.core.data.KeroOptInRetriever
import tech.lanbelix.kero.sdk.ui.KeroLauncher

class RushSportsProvider(context: Context) : DeepLinkable, LaunchableSdkProvider {

    val mAppContext: Context = context.applicationContext
    /**
     * Built once from the package name. For example, package com.example.app gives a link ending
     * in id=com.example.app.
     */
    val inviteFriendsLink =
        "https://play.google.com/store/apps/details?id=${context.packageName}"
    /**
     * Stays empty when the component or its team_name setting is missing.
     */
    var teamName: String = ""
    /**
     * Stays true until the first consent callback arrives.
     */
    var mTrackingOptIn = true

    /**
     * An observer that let Rush Sports respond to updates in Consent Status
     */
    private val mPrivacySettingObserver = object : PrivacySettingObserver {
        override fun onPrivacySettingChanged(status: Int) {
            LogStash.d("Updating Consent Status for rushsports to ${status}", "RushSportsProvider.kt", "onPrivacySettingChanged", "OneTrust", "Consent Updated", "OneTrust")
            // Only status 0 opts out. Status 1, or any other value such as 2, sets the flag to
            // true.
            mTrackingOptIn = status != 0
        }

        override fun getCurrentSDKPrivacyStatus(): String {
            // Reads the SDK's stored opt-in data rather than mTrackingOptIn, so the reported
            // status and the local flag can differ.
            return KeroOptInRetriever.getOptInData(mAppContext)
        }
    }

    init {
        val component = ComponentProvider.component("rush_sports_config")
        val sdkKey = component?.getStringConfiguration("team_name")

        teamName = sdkKey ?: ""

        //Register for OneTrust Consent Status Updates
        AlliancePrivacyUtil.registerObserverForPrivacyGUIDUpdates("rushsports", mPrivacySettingObserver)
    }

    override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
        // A null context is ignored, and the uri is never read.
        if (context != null) {
            launch(context, args)
        }
    }

    override fun launch(context: Context?, args: Bundle?) {
        // The params are rebuilt on each launch, so they pick up the latest consent flag. A
        // missing ticketing id becomes an empty string.
        context?.let { ctx ->
            val launchParams = KeroLauncher.Params(
                teamName,
                inviteFriendsLink,
                UserProvider.getTicketingId() ?: "",
                UserProvider.getAnalyticsId(),
                null,
                this.mTrackingOptIn
            )

            KeroLauncher.launch(ctx, launchParams)
        }
    }

    override fun getSdkInformation(): List<SdkInformation> {
        return arrayListOf(
            SdkInformation(
                "Rush Sports",
                "2.0.2"
            )
        )
    }

    companion object {
        @JvmStatic
        fun init(context: Context) {
            // Each call creates and registers a new instance, along with another privacy observer.
            val impl = RushSportsProvider(context)
            ProviderManager.addSdkProvider("rushsports", impl)
            ProviderManager.registerDeepLinkable("rush_sports_launch", impl)
        }
    }
}
