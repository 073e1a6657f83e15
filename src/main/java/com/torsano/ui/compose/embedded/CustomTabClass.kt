/*
 * Holds a horizontal offset and a width, both in Dp, as one immutable value.
 */
package com.torsano.ui.compose.embedded

import androidx.compose.ui.unit.Dp

internal data class CustomTabClass(
    val left: Dp,
    val width: Dp,
)
