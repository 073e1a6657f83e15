/*
 * Exposes its clips port publicly and adds no behaviour.
 */
package com.torsano.domain.usecases.clip

import com.torsano.data.clips.ports.ClipsBasePort

internal class GetViewedClipsIdsUseCase(val dataSource: ClipsBasePort)
