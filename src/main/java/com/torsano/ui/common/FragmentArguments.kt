package com.torsano.ui.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** This fragment with the given arguments; a null pair is left out. */
fun <T : Fragment> T.bind(vararg arguments: Pair<String, Any?>?): T = apply {
    this.arguments = bundleOf(*arguments.filterNotNull().toTypedArray())
}
