package com.torsano.cliprefactoring.domain.providers

/**
 * Finds the clip provider of a clip cache; ClipDataCache.provider holds one once assigned.
 */
interface ClipProviderLookup
