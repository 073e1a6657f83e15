package com.torsano.ui.common

fun Int?.orZero(): Int = this ?: 0

/** A count as a player action shows it: 999, 1.2K, 3.4M. */
fun formatCount(count: Int): String = when {
    count < 1_000 -> count.toString()
    count < 999_950 -> "%.1fK".format(java.util.Locale.US, count / 1_000f).replace(".0K", "K")
    else -> "%.1fM".format(java.util.Locale.US, count / 1_000_000f).replace(".0M", "M")
}
