/*
 * Unchecked exception with a fixed message for failed SDK ad fetches. The shared instance is built
 * once at class initialization.
 */
package com.torsano.data.ads;

public final class SdkAdsException extends RuntimeException {

    public static final SdkAdsException instance = new SdkAdsException();

    public SdkAdsException() {
        super("Error fetching nimbus ads");
    }
}
