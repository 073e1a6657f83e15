/*
 * Keeps one static PlatformSingletonFactory instance, though each get on it still creates a new
 * device info object.
 */
package com.torsano.data.platform;

public abstract class PlatformSingletons {
    public static final PlatformSingletonFactory platformFactory = new PlatformSingletonFactory();
}
