package com.torsano.domain.usecases.analytics;

import java.util.Stack;

/**
 * Raw synchronized Stack; final stops reassignment, not mutation.
 */
public final class NavigationStack {
    public final Stack history;

    public NavigationStack() {
        this.history = new Stack();
    }
}
