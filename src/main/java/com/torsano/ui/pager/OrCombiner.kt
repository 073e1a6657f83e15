/*
 * Returns the logical OR of two booleans and can serve as a flow combine transform.
 */
package com.torsano.ui.pager

class OrCombiner : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(leftValue: Boolean, rightValue: Boolean): Boolean {
        return leftValue || rightValue
    }
}
