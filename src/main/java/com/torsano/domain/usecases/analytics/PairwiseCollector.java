/*
 * Flow collector that turns a stream of values into pairs of consecutive values, keeping the last
 * one in an atomic reference.
 */
package com.torsano.domain.usecases.analytics;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class PairwiseCollector<T> implements FlowCollector<T> {
    public final AtomicReference<T> lastValue;
    public final FlowCollector<? super Pair<T, T>> downstream;

    public PairwiseCollector(AtomicReference<T> lastValue, FlowCollector<? super Pair<T, T>> downstream) {
        this.lastValue = lastValue;
        this.downstream = downstream;
    }

    @Override
    public final Object emit(T value, Continuation<? super Unit> continuation) {
        // getAndSet swaps in the new value and returns the old one, so A, B, C yields (A, B) then
        // (B, C); a stored null also makes the next value go unpaired.
        T previous = lastValue.getAndSet(value);
        // Emits (previous, current) only once a previous value exists
        if (previous != null) {
            Object result = downstream.emit(
                    new Pair<>(previous, value),
                    continuation
            );
            // Suspension from downstream is passed straight up so the caller's coroutine resumes
            // correctly.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
