/*
 * Declares a two-method logging contract plus static helpers that all route through the shared
 * AdLog.logger instance; log and e always send a null tag.
 */
package com.torsano.modules.ads.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

public interface AdLogger {
    void log(String message, String tag);

    void logError(String message, Throwable throwable, String tag);

    static void log(String message) {
        AdLog.logger.log(message, null);
    }

    static void e(String message, Throwable throwable) {
        AdLog.logger.logError(message, throwable, null);
    }

    static void d(String message, Throwable throwable, String tag) {
        if (throwable == null) {
            AdLog.logger.log(message, tag);
            return;
        }
        // A throwable is rendered as its full stack trace, appended after a newline, and sent
        // through log rather than logError.
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        AdLog.logger.log(message + "\n" + writer, tag);
    }
}
