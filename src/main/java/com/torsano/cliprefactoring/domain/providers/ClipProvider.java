/*
 * Empty interface naming what a ClipProviderHolder can carry.
 */
package com.torsano.cliprefactoring.domain.providers;

public interface ClipProvider {
}
