package com.torsano.cliprefactoring.domain.providers;

/**
 * Mutable holder whose provider field stays null until something assigns it.
 */
public final class ClipProviderHolder {
    public ClipProvider provider;
}
