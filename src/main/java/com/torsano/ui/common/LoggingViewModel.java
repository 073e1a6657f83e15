/*
 * Base ViewModel that looks up the logging service from the app component on every call instead of
 * caching it in a field.
 */
package com.torsano.ui.common;

import androidx.lifecycle.ViewModel;

import com.torsano.data.platform.LoggingService;
import com.torsano.ui.di.DiLocator;

public abstract class LoggingViewModel extends ViewModel {

    public final LoggingService getLoggingService$Storyteller_sdk_release() {
        return DiLocator.appComponent().loggingServiceProvider.get();
    }
}
