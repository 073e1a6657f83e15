/*
 * Turns a stream of nullable strings into player states written to the holder's state: null maps
 * to IdleState and any other value to ActiveState. Only nullness matters, because the string
 * content is never read. Two different non-null strings therefore yield the same state.
 */
package com.torsano.ui.tv.videopager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StringStateCollector implements FlowCollector<String> {

    public final PlayerStateHolder stateHolder;

    public StringStateCollector(PlayerStateHolder playerStateHolder) {
        this.stateHolder = playerStateHolder;
    }

    @Override
    public Object emit(String str, Continuation<? super Unit> continuation) {
        PlayerState state;
        PlayerStateHolder playerStateHolder = this.stateHolder;
        if (str == null) {
            state = IdleState.instance;
        } else {
            state = ActiveState.instance;
        }
        playerStateHolder.state.setValue(state);
        return Unit.INSTANCE;
    }
}
