/*
 * Registers a provider that opens XenialActivity, either directly or through the xenial_feature
 * deep link, and tracks the user's data-collection consent. init builds one instance, adds it to
 * ProviderManager under "xenial", registers it as a deep link target and subscribes its privacy
 * observer. The observer's callbacks write userDataCollectionAllowed, and updatePrivacyForConfig
 * later reads that flag and sends it to the backend for the signed-in email.
 */
package com.vallavel.alliance.sdks.xenial.provider

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.vallenix.sdk.AceBridgeNetwork
import com.vallenix.sdk.config.AceBridgeConfig
import com.vallenix.sdk.exception.AceSDKException
import com.vallavel.alliance.sdk.xenial.ui.XenialActivity
import com.vallavel.alliance.sys.debug.base.data.SdkInformation
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.privacy.interfaces.PrivacySettingObserver
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider
import com.vallavel.alliance.sys.user.UserProvider

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * XenialProvider enables Xenial to be used as a feature of an existing app
 */
class XenialProvider(context: Context) :
    LaunchableSdkProvider, DeepLinkable {
    private val mAppContext: Context = context.applicationContext
    /**
     * Defaults to true, so collection counts as allowed until a privacy callback reports status 0.
     */
    internal var userDataCollectionAllowed = true

    companion object {
        /**
         * Each call builds a fresh instance and registers it under the same keys.
         */
        @JvmStatic fun init(context: Context) {
            XenialProvider(context).let {
                ProviderManager.addSdkProvider("xenial", it)
                ProviderManager.registerDeepLinkable("xenial_feature", it)
                it.registerForOneTrust()
            }
        }

    }

    /**
     * Both the initial and the changed privacy callbacks go through updateSDKConsent, and
     * getCurrentSDKPrivacyStatus reports the resulting flag back as "enabled" or "disabled".
     */
    private val mPrivacySettingObserver = object : PrivacySettingObserver {
        override fun onPrivacySettingChanged(status: Int) {
            Timber.d("OneTrust-Xenial onPrivacySettingChanged $status")
            updateSDKConsent(status)
        }

        override fun getCurrentSDKPrivacyStatus(): String {
            return try {
                when (userDataCollectionAllowed) {
                    true -> "enabled"
                    false -> "disabled"
                }
            } catch (e: Exception) {
                Timber.d("There was an error checking SDK consent for Xenial. ${e.message}.")
                "enabled"
            }
        }

        override fun onInitialPrivacySetting(status: Int) {
            Timber.d("OneTrust-Xenial onInitialPrivacySetting $status")
            updateSDKConsent(status)
        }
    }

    private fun registerForOneTrust() {
        AlliancePrivacyUtil.registerObserverForPrivacyGUIDUpdates("xenial", mPrivacySettingObserver)
    }

    private fun updateSDKConsent(status: Int) {
        // Only status 0 withdraws consent; any other value, for example 1 or -1, allows
        // collection.
        userDataCollectionAllowed = when(status) {
            0 -> false
            else -> true
        }
    }

    /**
     * Sends the current data collection consent for the signed-in user's email to the Xenial backend.
     */
    fun updatePrivacyForConfig(config: AceBridgeConfig) {
        // Nothing is sent when no user email is available.
        UserProvider.email?.let { email ->
            try {
                // Runs the network call on the IO dispatcher in a new scope, and the handler logs
                // exceptions thrown inside the coroutine.
                CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, e -> logFailedPrivacyUpdate(e) }).launch {
                    // The flag is read when the coroutine runs, so it sends whatever consent holds
                    // at that moment. A failed Result in the callback is logged without a
                    // throwable.
                    AceBridgeNetwork(email, config).updatePrivacyData(userDataCollectionAllowed) {
                        if(it.isFailure) {
                            logFailedPrivacyUpdate()
                        }
                    }
                }
            } catch (e: AceSDKException) {
                logFailedPrivacyUpdate(e)
            } catch (e: Exception) {
                logFailedPrivacyUpdate(e)
            }
        }
    }

    /**
     * e defaults to null so that result failures without an exception still produce a log entry.
     */
    private fun logFailedPrivacyUpdate(e: Throwable? = null) {
        LogStash.e(
            action = "Xenial Could not set privacy status",
            from = "XenialProvider",
            fromFunction = "updatePrivacyForConfig",
            logType = "Xenial SDK",
            workflowId = "setPrivacy",
            error = e
        )
    }

    /**
     * The URI is not used, so every deep link opens the same screen with the given extras.
     */
    override fun handleDeepLink(context: Context?, deepLinkReceiver: Uri, extras: Bundle) {
        launch(context, extras)
    }

    override fun launch(context: Context?, extras: Bundle?) {
        val intent = Intent(context, XenialActivity::class.java)
        // Copies any caller extras onto the intent so XenialActivity receives them.
        extras?.let { intent.putExtras(it) }

        context?.startActivity(intent)
    }

    /**
     * Returns a single entry giving the SDK's name, version and package.
     */
    override fun getSdkInformation(): List<SdkInformation> {
        val sdkInformationList: MutableList<SdkInformation> = ArrayList()
        sdkInformationList.add(
                SdkInformation("Xenial", "0.2.2", "com.vallenix.sdk")
        )
        return sdkInformationList
    }
}
