package com.torsano.domain.clips

import com.torsano.domain.clips.ports.ClipPort

/**
 * Gives the clip analytics the clip port of the feed being searched.
 */
internal class ClipSearchIndex(val clipsRepository: ClipPort)
