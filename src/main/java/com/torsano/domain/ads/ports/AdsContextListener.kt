package com.torsano.domain.ads.ports

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.torsano.data.platform.LoggingService

/**
 * Keeps the current ad context and drops it when the screen that set it is destroyed, so no
 * ad is built on a dead context.
 */
class AdsContextListener(private val loggingService: LoggingService) : AdsContextProvider {

    @Volatile
    override var adContext: AdContext? = null
        private set

    override fun updateContext(adContext: AdContext?, lifecycleOwner: LifecycleOwner?) {
        loggingService.d(message = "AdsContextListener: updateContext, isForStories = ${adContext?.isForStories}")
        this.adContext = adContext
        lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (this@AdsContextListener.adContext === adContext) this@AdsContextListener.adContext = null
            }
        })
    }
}
