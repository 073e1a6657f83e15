package com.vallavel.alliance.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

import com.vallavel.alliance.data.models.configuration.Component

/**
 * Base of the app's screens: a screen shows the component it was opened for, from its root view.
 */
open class AllianceFragment : Fragment() {
    var mRootViewGroup: View? = null
    var mComponent: Component? = null
    /** the links of the toolbar's menu, and of its left side */
    var mOptionsMenu: List<Component>? = null
    var mLeftOptionsMenu: List<Component>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleArguments()
    }

    /**
     * Reads the screen's arguments; called once the fragment is created.
     */
    open fun handleArguments() {}

    fun setOptionsMenu(menu: List<Component>?) {
        mOptionsMenu = menu
    }

    fun setLeftOptionsMenu(menu: List<Component>?) {
        mLeftOptionsMenu = menu
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mRootViewGroup
}
