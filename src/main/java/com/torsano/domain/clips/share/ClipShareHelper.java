/*
 * Declares an empty final class with no fields or methods.
 */
package com.torsano.domain.clips.share;

public final class ClipShareHelper {
}
