/*
 * Keeps one static ClipProviderHolderFactory, created when this class loads.
 */
package com.torsano.cliprefactoring.domain.providers;

public abstract class ClipProviderFactories {
    public static final ClipProviderHolderFactory factory = new ClipProviderHolderFactory();
}
