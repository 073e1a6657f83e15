/*
 * Wraps a click callback as a composable function value that draws CategoryButton, passing the
 * saved changed flags with bit 1 set.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ButtonLambda(
    private val onClick: () -> Unit,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p1Changed: Int) {
        CategoryButton(onClick = onClick, composer = p1, changed = updateChangedFlags(changedFlags or 1))
    }
}
