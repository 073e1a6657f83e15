/*
 * Listens to a flow of Unit signals. On each signal it reads the owning fragment's
 * ClipPagerViewModel2, resolves a Category from that view model's current clip, and reports the
 * category together with the clip to the view model's analytics tracker.
 */
package com.torsano.ui.pager;

import com.torsano.domain.clips.ClipFollowFeatureResolver;
import com.torsano.domain.clips.entities.Clip;
import com.torsano.domain.entities.Category;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CategoryCollector implements FlowCollector {
    public final ClipPagerFragment owner;

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Any emitted value that is not a Unit makes this cast throw ClassCastException.
        Unit unit = (Unit) obj;
        ClipPagerViewModel2 clipViewModel = ClipPagerFragment.getClipViewModel(this.owner);
        ClipFollowFeatureResolver clipFollowFeatureResolver = clipViewModel.followFeatureCategoryUseCase;
        Clip clip = clipViewModel.clip;
        // Calling getClass throws if the resolver is null, even though resolveCategory is static
        // and never uses the instance.
        clipFollowFeatureResolver.getClass();
        Category category = ClipFollowFeatureResolver.resolveCategory(clip);
        // When no category can be resolved for the clip, nothing is tracked for this signal.
        if (category != null) {
            clipViewModel.analyticsTracker.trackCategory(category, clipViewModel.clip);
        }
        return Unit.INSTANCE;
    }

    public CategoryCollector(ClipPagerFragment clipPagerFragment) {
        this.owner = clipPagerFragment;
    }
}
