/*
 * Listens to a flow of Unit signals and restarts autoplay on the owning ClipPagerFragment each
 * time a signal arrives.
 */
package com.torsano.ui.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.flow.FlowCollector;

public final class ReloadCollector implements FlowCollector {
    public final ClipPagerFragment owner;

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Any emitted value that is not a Unit makes this cast throw ClassCastException.
        Unit unit = (Unit) obj;
        KProperty[] kPropertyArr = ClipPagerFragment.delegatedProperties;
        // Autoplay is restarted on every emission, so repeated signals trigger repeated restarts.
        this.owner.startAutoPlay();
        return Unit.INSTANCE;
    }

    public ReloadCollector(ClipPagerFragment clipPagerFragment) {
        this.owner = clipPagerFragment;
    }
}
