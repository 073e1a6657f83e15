/*
 * Keeps a clips port privately and exposes no members.
 */
package com.torsano.domain.usecases.clip

import com.torsano.data.clips.ports.ClipsBasePort

internal class ClipDataUseCase(private val dataSource: ClipsBasePort)
