/*
 * Empty final entity class that declares no fields, constructors or methods.
 */
package com.torsano.domain.entities;

public final class EntityMetadata {
}
