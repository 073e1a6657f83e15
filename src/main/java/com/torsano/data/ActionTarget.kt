package com.torsano.data

/** Where an action's content opens when its source names no clips scope. */
object ActionTarget {
    val defaultTarget: ClipScope = DefaultLaunchTarget
}
