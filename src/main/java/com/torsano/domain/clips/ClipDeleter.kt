package com.torsano.domain.clips

import com.torsano.domain.clips.ports.ClipPort

/**
 * Gives the pager the clip port it removes clips through.
 */
internal class ClipDeleter(val clipsRepository: ClipPort)
