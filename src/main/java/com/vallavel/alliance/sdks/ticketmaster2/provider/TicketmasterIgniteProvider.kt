/*
 * Registers the ticketing SDK's debug screen with the shared FragmentProvider and reads the SDK's
 * settings from the configured components. init must run before anything asks FragmentProvider for
 * "ignite_debug"; until then that key builds no screen. getTicketmasterConfig does not depend on
 * init and reads the configuration on each call.
 */
package com.vallavel.alliance.sdks.ticketmaster2.provider

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment

import com.vallavel.alliance.sdks.ticketmaster2.ui.debug.IgniteDebugFragment
import com.vallavel.alliance.sdks.ticketmaster2.util.TMIgniteConfiguration
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.FragmentProvider
import com.vallavel.alliance.sys.providers.interfaces.IFragmentProvider

/**
 * The ticketing SDK's settings and its debug screen ("ignite_debug").
 */
object TicketmasterIgniteProvider {

    @JvmStatic
    fun init(context: Context) {
        // The registry is a map keyed by the string, so registering again replaces the earlier
        // provider.
        FragmentProvider.get(context).registerOverrideFragmentProvider("ignite_debug", object : IFragmentProvider {
            override fun getFragment(args: Bundle): Fragment = IgniteDebugFragment.create(args)
        })
    }

    /**
     * Read from the "ticketmaster_config" component; empty values when it is missing.
     */
    @JvmStatic
    fun getTicketmasterConfig(): TMIgniteConfiguration =
        ComponentProvider.component("ticketmaster_config")?.let {
            TMIgniteConfiguration(it.getStringConfigurationNonNull("consumer_key"), it.getStringConfigurationNonNull("service_team"))
        } ?: TMIgniteConfiguration()
}
