/*
 * Inflates layout fragment_with_container and exposes its root frame and the inner container
 * frame, shaped like a generated view binding; it is built only through inflate.
 */
package com.vallavel.alliance.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

import com.vallavel.alliance.R

/**
 * View binding of layout/fragment_with_container: a frame holding one child screen.
 */
class FragmentWithContainerBinding private constructor(
    private val rootView: FrameLayout,
    val fragmentContainerView: FrameLayout
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWithContainerBinding {
            // The layout is inflated unattached, so the parent only supplies layout params. The
            // root is added by hand when asked; a null parent adds nothing.
            val root = inflater.inflate(R.layout.fragment_with_container, parent, false) as FrameLayout
            if (attachToParent) parent?.addView(root)
            return FragmentWithContainerBinding(root, root.findViewById<FrameLayout>(R.id.fragment_container_view)!!)
        }
    }
}
