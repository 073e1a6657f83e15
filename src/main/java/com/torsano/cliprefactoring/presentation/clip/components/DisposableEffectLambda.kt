/*
 * Serves as a DisposableEffect body. It runs the optional cleanup callback with the debouncer
 * immediately, then returns a DisposableEffectHandle holding both for disposal; a null callback is
 * skipped here but still passed on.
 */
package com.torsano.cliprefactoring.presentation.clip.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.torsano.ui.util.ActionCallback
import com.torsano.ui.util.ClickDebouncer

internal class DisposableEffectLambda(
    private val cleanup: ActionCallback?,
    private val debouncer: ClickDebouncer,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(it: DisposableEffectScope): DisposableEffectResult {
        cleanup?.run(
            debouncer = debouncer,
        )
        return DisposableEffectHandle(
            cleanup = cleanup,
            debouncer = debouncer,
        )
    }
}
