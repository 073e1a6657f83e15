package com.torsano.domain.ads;

/**
 * Has no fields or methods, so every instance is interchangeable.
 */
public final class AdsConstants {
}
