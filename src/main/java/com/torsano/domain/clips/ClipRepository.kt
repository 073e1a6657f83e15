package com.torsano.domain.clips

import com.torsano.domain.clips.ports.ClipPort

/**
 * The clip feed repository: gives its users the clip port the feed is loaded through.
 */
internal class ClipRepository(val clipsRepository: ClipPort)
