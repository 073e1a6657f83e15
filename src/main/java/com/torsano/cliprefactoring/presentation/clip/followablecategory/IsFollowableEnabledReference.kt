/*
 * Wraps a category as a no-argument Boolean function that calls its isFollowableEnabled on each
 * invocation.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import com.torsano.domain.entities.Category

internal class IsFollowableEnabledReference(
    private val receiver: Category,
) : () -> Boolean {
    override operator fun invoke(): Boolean = receiver.isFollowableEnabled()
}
