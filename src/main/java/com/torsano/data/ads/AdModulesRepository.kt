package com.torsano.data.ads

import com.torsano.domain.ads.ports.StorytellerModule

/**
 * The ad modules the host registered through Storyteller.modules.
 */
class AdModulesRepository {
    @Volatile
    var modules: List<StorytellerModule> = emptyList()
}
