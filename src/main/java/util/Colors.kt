package util

import android.graphics.Color

/** The color the text names ("#RRGGBB", "#AARRGGBB" or a color name), else null. */
fun String?.parseColor(): Int? = this?.let { runCatching { Color.parseColor(it) }.getOrNull() }
