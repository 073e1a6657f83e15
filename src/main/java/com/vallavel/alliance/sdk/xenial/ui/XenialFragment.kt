/*
 * Builds the fragment's root view from an embedded bridge view configured by the group's
 * xenial_feature component. onCreateView reads six string settings, hands the resulting config to
 * the SDK provider when it is a XenialProvider, then creates the bridge with the user's email.
 * Every failure path swaps in an empty View and calls close.
 */
package com.vallavel.alliance.sdk.xenial.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.vallenix.sdk.AceBridgeView
import com.vallenix.sdk.IAceBridge
import com.vallenix.sdk.config.AceBridgeConfig
import com.vallavel.alliance.sdks.xenial.provider.XenialProvider
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.android.ContextUtils
import com.vallavel.alliance.ui.fragments.AllianceFragment

class XenialFragment : AllianceFragment() {

    companion object {
        fun create() = XenialFragment()
    }

    /**
     * Kept so the bridge stays reachable after creation; it becomes the root view only when it is
     * also a View.
     */
    private var aceBridge: IAceBridge? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null component skips all setup and goes straight to the fallback below.
        val xenialComponent = ComponentProvider.component("xenial_feature", arguments?.getString("group_uuid", null))
        // created is null when there is no component, no context, or the bridge is not a View;
        // after the catch branch it is Unit, so close is not run a second time.
        val created = xenialComponent?.let {
            val xenialClientId = xenialComponent.getStringConfigurationOrNull("xenial_client_id") ?: ""
            val xenialGrantType = xenialComponent.getStringConfigurationOrNull("xenial_grant_type") ?: ""
            val xenialClientSecret = xenialComponent.getStringConfigurationOrNull("xenial_client_secret") ?: ""
            val xenialBaseUrl = xenialComponent.getStringConfigurationOrNull("xenial_base_url") ?: ""
            val xenialApiUrl = xenialComponent.getStringConfigurationOrNull("xenial_api_url") ?: ""
            val xenialAuthUrl = xenialComponent.getStringConfigurationOrNull("xenial_auth_url") ?: ""

            val config = AceBridgeConfig(
                xenialClientId,
                xenialClientSecret,
                xenialGrantType,
                xenialBaseUrl,
                xenialApiUrl,
                xenialAuthUrl
            )

            val provider = ProviderManager.getSdkProvider("xenial")
            if (provider is XenialProvider) {
                provider.updatePrivacyForConfig(config)
            }

            try {
                context?.let {
                    aceBridge = AceBridgeView(
                        it, email = UserProvider.email, config = config
                    )

                    (aceBridge as? View)?.let { view ->
                        mRootViewGroup = view
                    }
                }
            } catch (e: Exception) {
                mRootViewGroup = View(context)
                close()
            }
        }

        if (created == null) {
            // No Xenial component or view could be created
            mRootViewGroup = View(context)
            close()
        }
        return mRootViewGroup
    }

    /**
     * Shows a toast, then finishes the hosting activity only when the context resolves to one;
     * otherwise only the toast appears.
     */
    private fun close() {
        Toast.makeText(context, "Unable to load Xenial. Try again later.", Toast.LENGTH_LONG).show()
        ContextUtils.getActivity(context)?.finish()
    }

}
