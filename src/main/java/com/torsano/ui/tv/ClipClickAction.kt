/*
 * Binds a clip to a callback, giving a no-argument function that passes that clip on.
 */
package com.torsano.ui.tv

import com.torsano.domain.clips.entities.Clip

public class ClipClickAction(public val function: (Clip) -> Unit, public val clip: Clip) : Function0<Unit> {
    public override operator fun invoke(): Unit {
        function.invoke(clip)
    }
}
