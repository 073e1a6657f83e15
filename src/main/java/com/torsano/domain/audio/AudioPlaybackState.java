/*
 * Holds one playing flag as a state flow whose value starts at false.
 */
package com.torsano.domain.audio;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AudioPlaybackState {
    public final MutableStateFlow<Boolean> playingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /**
     * This is a read-only view of playingState, so code that holds this field cannot set the flag.
     */
    public final StateFlow<Boolean> playing = FlowKt.asStateFlow(playingState);
}
