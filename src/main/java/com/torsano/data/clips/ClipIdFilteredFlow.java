/*
 * Wraps a source Flow so that collecting it passes every upstream emission to a
 * ClipIdFilteredCollector bound to the given clip id, which wraps the downstream collector.
 */
package com.torsano.data.clips;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ClipIdFilteredFlow<T> implements Flow<T> {

  public final Flow<T> source;
  public final String clipId;

  public ClipIdFilteredFlow(Flow<T> source, String clipId) {
    this.source = source;
    this.clipId = clipId;
  }

  @Override
  public final Object collect(FlowCollector<? super T> flowCollector,
                        Continuation<? super Unit> continuation) {
    final Object result =
            source.collect(new ClipIdFilteredCollector(flowCollector, clipId), continuation);
    // When the source collection suspends, the suspension marker must be returned as is so the
    // coroutine machinery resumes it later; otherwise collection has completed and Unit is the
    // result.
    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return result;
    }
    return Unit.INSTANCE;
  }

}
