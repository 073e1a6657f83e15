package com.torsano.cliprefactoring.presentation.clip

/**
 * The clips player's activity (the manifest's entry for [ClipActivityBase]).
 */
class ClipActivity : ClipActivityBase()
