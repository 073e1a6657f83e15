/*
 * Carries the back-enabled flag and takes its NamedAction name from the clip id.
 */
package com.torsano.ui.pager

class ClipCompletionArgs(
    index: Int,
    clipId: String,
    val isBackEnabled: Boolean,
    onCompletion: () -> Unit
) : NamedAction(name = clipId)
