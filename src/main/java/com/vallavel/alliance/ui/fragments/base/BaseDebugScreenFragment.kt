package com.vallavel.alliance.ui.fragments.base

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat

/**
 * Base of the debug screens: a preference screen from an XML resource.
 */
abstract class BaseDebugScreenFragment : PreferenceFragmentCompat() {
    var mRootKey: String? = null

    abstract fun getPreferenceXmlResId(): Int

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        mRootKey = rootKey
        setPreferencesFromResource(getPreferenceXmlResId(), rootKey)
        setupClickablePreferences()
    }

    /**
     * Sets the click handlers of the screen's preferences.
     */
    open fun setupClickablePreferences() {}
}
