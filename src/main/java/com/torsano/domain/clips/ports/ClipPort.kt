package com.torsano.domain.clips.ports

/**
 * Where the domain gets clips from; the data layer implements it.
 */
interface ClipPort
