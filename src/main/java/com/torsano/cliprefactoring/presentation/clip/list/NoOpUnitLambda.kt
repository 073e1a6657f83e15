/*
 * A shared function object that does nothing when called.
 */
package com.torsano.cliprefactoring.presentation.clip.list

internal object NoOpUnitLambda : () -> Unit {
    override fun invoke() {
    }
}
