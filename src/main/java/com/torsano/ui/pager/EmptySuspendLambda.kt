/*
 * Suspend lambda whose invocation returns immediately without doing anything.
 */
package com.torsano.ui.pager

internal class EmptySuspendLambda : suspend () -> Unit {
    override suspend fun invoke() {}
}
