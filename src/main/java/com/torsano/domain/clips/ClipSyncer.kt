package com.torsano.domain.clips

import com.torsano.domain.clips.ports.ClipPort

/**
 * Gives the clips controller the clip port it sets the search query on.
 */
internal class ClipSyncer(val clipsRepository: ClipPort)
