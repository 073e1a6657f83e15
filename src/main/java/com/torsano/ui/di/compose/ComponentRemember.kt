package com.torsano.ui.di.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator

/** A component built once for the composition (again when the key changes) from the SDK's object graph. */
@Composable
fun <T> rememberComponent(key: Any? = Unit, create: (AppComponent) -> T): T = remember(key) { create(DiLocator.component()) }
