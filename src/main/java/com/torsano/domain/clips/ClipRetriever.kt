package com.torsano.domain.clips

import com.torsano.domain.clips.ports.ClipPort

/**
 * Gives the pager the clip port it loads clips through.
 */
internal class ClipRetriever(val clipsRepository: ClipPort)
