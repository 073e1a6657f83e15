/*
 * An interface with no members; LazyDependencyProvider implements it and LazyProviderFactory
 * returns it.
 */
package com.torsano.ui.di.provider;

public interface LazyProvider {
}
