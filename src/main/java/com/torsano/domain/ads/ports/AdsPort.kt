package com.torsano.domain.ads.ports

/**
 * Where the domain gets ads from; the data layer implements it.
 */
interface AdsPort
