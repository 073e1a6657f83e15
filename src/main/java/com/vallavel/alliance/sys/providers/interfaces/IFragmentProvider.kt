package com.vallavel.alliance.sys.providers.interfaces

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Builds the screen for a component key registered in FragmentProvider.
 */
interface IFragmentProvider {
    fun getFragment(args: Bundle): Fragment
}
