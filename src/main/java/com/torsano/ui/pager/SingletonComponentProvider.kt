package com.torsano.ui.pager

import com.torsano.ui.di.AppComponent
import com.torsano.ui.di.DiLocator

// Stateless lambda resolving the singleton component from the app graph.
object SingletonComponentProvider : () -> Any {
  override fun invoke(): Any {
    // Throws ClassCastException when the app graph is not an AppComponent.
    return (DiLocator.appGraph as AppComponent).singletonComponent
  }
}
