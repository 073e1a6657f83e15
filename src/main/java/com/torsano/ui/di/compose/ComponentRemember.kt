package com.torsano.ui.di.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator

/** A component built once for the composition from the SDK's object graph. */
@Composable
fun <T> rememberComponent(create: (AppComponent) -> T): T = remember { create(DiLocator.component()) }
