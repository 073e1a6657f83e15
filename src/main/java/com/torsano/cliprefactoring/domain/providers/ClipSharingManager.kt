package com.torsano.cliprefactoring.domain.providers

/** What shares the clips of the clips player. */
interface ClipSharingManager
