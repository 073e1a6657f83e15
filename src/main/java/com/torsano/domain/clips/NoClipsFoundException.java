/*
 * Defines an unchecked exception with a fixed message and one shared instance built when the class
 * loads. That instance's stack trace records the class load, not any later throw site.
 */
package com.torsano.domain.clips;

public final class NoClipsFoundException extends RuntimeException {
    public static final NoClipsFoundException instance;

    public NoClipsFoundException() {
        super("No clips found");
    }

    static {
        NoClipsFoundException exception = new NoClipsFoundException();
        instance = exception;
    }
}
