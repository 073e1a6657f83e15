/*
 * Appends an int's decimal text and then a character to the builder, and returns all of its text.
 */
package com.torsano.cliprefactoring.data.cache.model;

public abstract class IntStringAppendUtil {
    public static String appendIntWithChar(StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
