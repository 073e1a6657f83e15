package com.torsano.ui.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection

/** A list's drags and flings take part in the nested scrolling of the host views it sits in. */
fun Modifier.handlePointerInput(): Modifier = composed { nestedScroll(rememberNestedScrollInteropConnection()) }
