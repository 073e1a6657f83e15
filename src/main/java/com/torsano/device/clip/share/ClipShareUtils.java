/*
 * Declares an empty final class with no fields or methods.
 */
package com.torsano.device.clip.share;

public final class ClipShareUtils {
}
