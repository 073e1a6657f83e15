package com.torsano.domain.ads;

/**
 * The no-ads use case. Has no fields or methods, so every instance is interchangeable.
 */
public final class AdsConstants implements GetNoAdsUseCase {
}
