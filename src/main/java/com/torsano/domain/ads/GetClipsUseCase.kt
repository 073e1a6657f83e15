/*
 * Holds the clip port as its only dependency, read-only.
 */
package com.torsano.domain.ads

import com.torsano.domain.clips.ports.ClipPort

internal class GetClipsUseCase(
    val clipsRepository: ClipPort,
)
