package com.torsano.domain.ads

/**
 * The ad use case for an app with ads switched off: there is never an ad.
 */
interface GetNoAdsUseCase
