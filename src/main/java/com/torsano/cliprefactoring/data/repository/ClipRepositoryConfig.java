/*
 * Empty class with no fields or methods, so it holds no settings.
 */
package com.torsano.cliprefactoring.data.repository;

public final class ClipRepositoryConfig {
}
