/*
 * Builds a debug preference screen that shows the current Ignite configuration, which auth sources
 * hold tokens, the Archtics member's name and email, and the Archtics access token. On creation it
 * inflates the preference XML, wires the token-copy click and reads the configuration from the
 * provider. If the singleton already returns an authentication, it fills the fields directly;
 * otherwise it first builds an authentication and a tickets client. When no token comes back it
 * opens the login screen, and a successful result reloads the fields. Each field update goes
 * through runOnUiThread because user details arrive on the IO dispatcher.
 */
package com.vallavel.alliance.sdks.ticketmaster2.ui.debug

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.vallavel.alliance.sdks.ticketmaster.R
import com.vallavel.alliance.sdks.ticketmaster2.helpers.TMHelper
import com.vallavel.alliance.sdks.ticketmaster2.provider.TicketmasterIgniteProvider
import com.vallavel.alliance.sdks.ticketmaster2.util.TMIgniteConfiguration
import com.vallavel.alliance.sys.util.android.ContextUtils
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment
import com.dranotix.authenticationsdk.AccessTokenData
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMApigeeConfig
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.tickets.ticketssdk.TicketsSDKClient
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import androidx.fragment.app.FragmentActivity

class IgniteDebugFragment: BaseDebugScreenFragment() {

    /**
     * Holds a default configuration only until onCreatePreferences replaces it with the
     * provider's; initTM reads it from inside the launch, which starts after that assignment.
     */
    private var currentConfig = TMIgniteConfiguration()

    override fun getPreferenceXmlResId(): Int = R.xml.ingite_debug_screen

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        mRootKey = rootKey
        setPreferencesFromResource(getPreferenceXmlResId(), rootKey)
        setupClickablePreferences()
        currentConfig = TicketmasterIgniteProvider.getTicketmasterConfig()

        lifecycleScope.launch {
            if(TicketsSDKSingleton.getTMAuthentication() != null) {
                loadTMDataForDebug()
            } else {
                initTM()
            }
        }
    }

    override fun setupClickablePreferences() {
        findPreference<Preference>(PREF_ACCESS_TOKEN)?.apply {
            setOnPreferenceClickListener {
                ContextUtils.copyTextToClipboard(context, "TM Access Token", summary, true)
                // Returning false reports the click as unhandled, so the preference's own click
                // handling still runs after the copy.
                false
            }
        }
    }

    /**
     * Assigned only in initTM; setupTicketsClient reads it and is only called from initTM after
     * the assignment.
     */
    private lateinit var authentication: TMAuthentication
    private suspend fun initTM() {
        // Stops here when the fragment is not attached to an activity, so nothing is built.
        val activity = activity ?: return
        authentication = TMAuthentication.Builder()
            .apiKey(currentConfig.consumerKey)
            .clientName(currentConfig.serviceTeam)
            .environment(TMXDeploymentEnvironment.Production)
            .region(TMXDeploymentRegion.US)
            .build(
                activity
            )

        // When the built authentication has no configuration, neither the tickets client nor the
        // login flow is set up.
        authentication.configuration?.let { setupTicketsClient(it, activity) }
    }

    private suspend fun setupTicketsClient(config: TMApigeeConfig, activity: FragmentActivity) {
        val authTokens = TMHelper.validateAuthToken(authentication)
        // The client goes into the singleton before either branch, because loadTMDataForDebug and
        // getLoginIntent both read from the singleton.
        val client = TicketsSDKClient.Builder().authenticationSDKClient(authentication).build(activity)
        TicketsSDKSingleton.setTicketsSdkClient(client)
        if(authTokens.isNotEmpty()) {
            loadTMDataForDebug()
        } else {
            // The token map is empty here, so this clears the status summary to an empty string
            // before the login screen opens.
            updateBaseFields(authTokens)
            loginLauncher.launch(TicketsSDKSingleton.getLoginIntent(activity))
        }
    }

    private fun loadTMDataForDebug() {
        // Runs on lifecycleScope's default dispatcher. fetchUserDetails starts its own IO
        // coroutine, so the token field at the end is set without waiting for the user details.
        lifecycleScope.launch {
            updateConfigField()
            TicketsSDKSingleton.getTMAuthentication()?.let {
                val authTokens = TMHelper.validateAuthToken(it)
                updateBaseFields(authTokens)
            }
            fetchUserDetails()
            updateTokenField(TicketsSDKSingleton.getTMAuthentication()?.getToken(AuthSource.ARCHTICS))
        }
    }

    private fun fetchUserDetails() {
        lifecycleScope.launch(Dispatchers.IO) {
            val either = TicketsSDKSingleton.getTMAuthentication()?.fetchUserDetails()
            // A null result also covers a missing authentication, and it logs the same warning as
            // a failed fetch.
            if (either != null && either.isData) {
                updateUserDataFields(either.getOrNull())
            } else {
                Timber.w("There was an error fetching user data")
            }
        }
    }

    // Reloads the debug data once the login screen returns successfully
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if(result.resultCode == Activity.RESULT_OK) {
                val accessTokenData: AccessTokenData = result.data?.getParcelableExtra("ACCESS_TOKEN_DATA") ?: AccessTokenData()
                loadTMDataForDebug()
            }
        }

    private fun updateConfigField() {
        findPreference<Preference>(PREF_IGNITE_CONFIG)?.apply {
            summary = currentConfig.toString()
        }
    }

    private fun updateBaseFields(authTokens: Map<AuthSource, String>) {
        Timber.i("updateBaseFields $authTokens")
        val builder = StringBuilder()
        // With only HOST present the summary reads "Host: true"; with both it reads "Archtics:
        // true | Host: true"; with only ARCHTICS the " | " separator stays at the end.
        if (authTokens[AuthSource.ARCHTICS] != null) {
            builder.append("Archtics: true | ")
        }
        if (authTokens[AuthSource.HOST] != null) {
            builder.append("Host: true")
        }
        Timber.i(builder.toString())
        // The call returns without updating anything when the fragment has no activity.
        activity?.runOnUiThread {
            findPreference<Preference>(PREF_IGNITE_STATUS)?.apply {
                summary = builder.toString()
            }
        }
    }

    private fun updateUserDataFields(tmUserData: TMMemberInfo?) {
        activity?.runOnUiThread {
            findPreference<Preference>(PREF_MEMBER_INFO_NAME)?.apply {
                val firstName = tmUserData?.archticsMember?.firstName
                val lastName = tmUserData?.archticsMember?.lastName
                // When there is no member data, string templates render the missing values as
                // "null", giving "Name: null null".
                summary = "Name: $firstName $lastName"
            }
            findPreference<Preference>(PREF_MEMBER_INFO_EMAIL)?.apply {
                val email = tmUserData?.archticsMember?.email
                summary = "Email: $email"
            }
        }
    }

    private fun updateTokenField(token: String?) {
        activity?.runOnUiThread {
            findPreference<Preference>(PREF_ACCESS_TOKEN)?.apply {
                // A null token from the singleton, or no authentication at all, shows this
                // fallback text instead.
                summary = token ?: "Archtics Token Failed to Load"
            }
        }
    }

    companion object {

        const val PREF_IGNITE_CONFIG = "preference_ignite_current_config"
        const val PREF_IGNITE_STATUS = "preference_ignite_status"
        const val PREF_MEMBER_INFO_NAME = "preference_ignite_user_name"
        const val PREF_MEMBER_INFO_EMAIL = "preference_ignite_user_email"
        const val PREF_ACCESS_TOKEN = "preference_ignite_access_token"

        @JvmStatic
        fun create(args: Bundle = Bundle()): IgniteDebugFragment {
            val fragment = IgniteDebugFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
