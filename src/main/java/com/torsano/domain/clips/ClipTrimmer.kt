package com.torsano.domain.clips

import com.torsano.domain.clips.ports.ClipPort

/**
 * Gives the clips controller the clip port it reads the sorted feed from.
 */
internal class ClipTrimmer(val clipsRepository: ClipPort)
