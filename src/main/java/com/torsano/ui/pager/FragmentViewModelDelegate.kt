/*
 * Property delegate that gets a ClipPagerViewModel3 from the nearest ViewModelCreator. It asks the
 * host activity first, then each parent fragment going outward, and returns the first non-null
 * view model created. If none provides one, it throws InstantiationException.
 */
package com.torsano.ui.pager

import androidx.fragment.app.Fragment
import com.torsano.ui.common.ViewModelCreator
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class FragmentViewModelDelegate : ReadOnlyProperty<Any?, ClipPagerViewModel3?> {
  override fun getValue(thisRef: Any?, property: KProperty<*>): ClipPagerViewModel3? {
    // The delegate works only on a Fragment; any other owner fails this cast with
    // ClassCastException.
    val fragment = thisRef as Fragment
    fragment.requireActivity().let { activity ->
      if (activity is ViewModelCreator) activity.create(ClipPagerViewModel3::class.java)?.let { return it }
      var current: Fragment? = fragment.parentFragment
      // Walks parentFragment links up to the root fragment and skips creators that return null.
      while (current != null) {
        if (current is ViewModelCreator) current.create(ClipPagerViewModel3::class.java)?.let { return it }
        current = current.parentFragment
      }
      throw InstantiationException("Unable to provide viewmodel of class ${ClipPagerViewModel3::class.java}")
    }
  }
}
