package com.torsano.remote.common.result;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;

import kotlinx.serialization.Serializable;

@Serializable
public abstract class OperationResult<T> {
    public static final OperationResult$Companion Companion = new OperationResult$Companion();

    /**
     * Built once on first access. PUBLICATION mode lets racing threads each run the initializer,
     * but only the first value is kept.
     */
    public static final Lazy lazyDefault = LazyKt.lazy(
            LazyThreadSafetyMode.PUBLICATION,
            ResultDefaults.initializer
    );

    public OperationResult() {
    }

    // Returns the payload of a success, or null for a failure.
    public final Object getSuccessData() {
        if (this instanceof OperationResult$Success) {
            return ((OperationResult$Success) this).data;
        }

        if (this instanceof OperationResult$Failure) {
            return null;
        }

        // Reached only by a subclass that is neither Success nor Failure.
        throw new NoWhenBranchMatchedException();
    }

    public OperationResult(int i) {
    }
}
