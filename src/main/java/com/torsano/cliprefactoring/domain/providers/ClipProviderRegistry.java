/*
 * Empty class with no state or behavior of its own.
 */
package com.torsano.cliprefactoring.domain.providers;

public final class ClipProviderRegistry {
}
