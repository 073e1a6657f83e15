/*
 * Implements PagerComponentHolder and only stores the PagerDependencies2 it receives.
 */
package com.torsano.ui.pager;

public final class PagerComponent implements PagerComponentHolder {
    public final PagerDependencies2 dependencies;

    public PagerComponent(PagerDependencies2 pagerDependencies2) {
        this.dependencies = pagerDependencies2;
    }
}
