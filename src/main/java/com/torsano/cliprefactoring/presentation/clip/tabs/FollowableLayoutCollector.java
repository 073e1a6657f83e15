/*
 * Reacts to each flow emission by asking the FollowableLayout to update, and ignores the emitted
 * value itself. If the update suspends, the suspension marker is passed back so the collecting
 * coroutine resumes when the update completes; otherwise the emission ends with Unit.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

import com.torsano.ui.util.followablelayout.FollowableLayout;

public final class FollowableLayoutCollector implements FlowCollector {

    public final FollowableLayout registry;

    public FollowableLayoutCollector(FollowableLayout registry) {
        this.registry = registry;
    }

    @Override
    public final Object emit(Object p1, Continuation $completion) {
        // The emission's own continuation is handed on, so resuming the update also resumes this
        // emission.
        final Object result = registry.update($completion);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
