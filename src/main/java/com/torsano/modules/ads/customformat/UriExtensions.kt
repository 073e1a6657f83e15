package com.torsano.modules.ads.customformat

import android.net.Uri

/**
 * The address of a creative's asset as the ad carries it.
 */
internal fun Uri.toUrlString(): String = toString()
