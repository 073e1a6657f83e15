package com.torsano.modules.ads.logging;

public interface AdLogger {
    void log(String tag, String message);

    /**
     * Error variant carries the throwable along with the tag and message.
     */
    void logError(String tag, Throwable throwable, String message);
}
