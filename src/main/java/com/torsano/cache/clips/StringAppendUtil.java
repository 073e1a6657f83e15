/*
 * Appends a string and then a character to the builder, and returns all of its text.
 */
package com.torsano.cache.clips;

public abstract class StringAppendUtil {
    public static String appendWithChar(StringBuilder builder, String value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
