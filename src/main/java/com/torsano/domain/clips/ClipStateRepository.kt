package com.torsano.domain.clips

import com.torsano.domain.clips.ports.ClipPort

/**
 * Holds the clip port whose cache keeps the state of the clips on screen.
 */
internal class ClipStateRepository(val clipsRepository: ClipPort)
