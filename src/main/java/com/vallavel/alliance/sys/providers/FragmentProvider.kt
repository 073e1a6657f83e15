package com.vallavel.alliance.sys.providers

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment

import com.vallavel.alliance.sys.providers.interfaces.IFragmentProvider

/**
 * Builds the fragment screen of a component key from the provider registered for it.
 */
class FragmentProvider private constructor() {
    private val overrides = linkedMapOf<String, IFragmentProvider>()

    fun registerOverrideFragmentProvider(key: String, provider: IFragmentProvider) {
        overrides[key] = provider
    }

    /**
     * The screen for args' "data_host", or null when nothing is registered for it.
     */
    fun isRegistered(key: String?): Boolean = key != null && overrides.containsKey(key)

    fun getFragment(args: Bundle): Fragment? =
        args.getString("data_host")?.let { overrides[it] }?.getFragment(args)

    companion object {
        private val instance = FragmentProvider()

        @JvmStatic
        fun get(context: Context): FragmentProvider = instance
    }
}
