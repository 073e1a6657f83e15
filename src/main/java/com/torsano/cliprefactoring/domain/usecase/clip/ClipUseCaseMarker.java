package com.torsano.cliprefactoring.domain.usecase.clip;

/**
 * Empty final class with no members, state or behavior.
 */
public final class ClipUseCaseMarker {
}
