/*
 * Unchecked exception with a fixed message for a failed client ads fetch. The shared instance's
 * stack trace is captured once, when the class is initialized.
 */
package com.torsano.data.ads;

public final class ClientAdsException extends RuntimeException {

    public static final ClientAdsException instance = new ClientAdsException();

    public ClientAdsException() {
        super("Error fetching client ads");
    }
}
