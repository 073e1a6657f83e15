package com.torsano.domain.clips

import com.torsano.domain.clips.ports.ClipPort

/**
 * Gives embedded feeds the clip port whose cache holds their clips.
 */
internal class ClipExporter(val repository: ClipPort)
