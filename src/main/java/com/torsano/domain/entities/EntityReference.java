/*
 * Empty final entity class that declares no members of its own.
 */
package com.torsano.domain.entities;

public final class EntityReference {
}
