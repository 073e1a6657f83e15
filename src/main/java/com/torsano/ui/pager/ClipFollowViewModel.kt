/*
 * Holds the follow state for one clip in two state flows: followInProgress, whether the clip's
 * followable category is currently followed, and pendingCategory, a category awaiting a follow
 * decision. On construction, init resolves the followable category and, when it has an external
 * id, watches the followed-category set in user attributes, writing membership of that id into
 * _followInProgress for as long as viewModelScope lives. unfollowCategory removes the id from the
 * same user attributes, notifies the Storyteller delegate, sends an UNFOLLOW_BUTTON_TAPPED
 * activity event built from tracker state, and clears pendingCategory. Dependencies come lazily
 * from DataSourceComponent.instance cast to DependencyGraph.
 */
package com.torsano.ui.pager

import androidx.lifecycle.viewModelScope
import com.torsano.Storyteller
import com.torsano.data.ClipScope
import com.torsano.data.clips.ClipCategoryStore
import com.torsano.data.clips.ClipsRepository
import com.torsano.device.userattibutes.UserAttributesEditor
import com.torsano.domain.clips.ClipFollowFeatureResolver
import com.torsano.domain.clips.ClipFollowableResolver
import com.torsano.domain.clips.ClipTypes
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.usecases.analytics.ClipAnalyticsTracker2
import com.torsano.domain.usecases.analytics.UserActivityEventTracker
import com.torsano.ui.common.LoggingViewModel
import com.torsano.ui.di.DependencyGraph
import com.torsano.ui.di.datasource.DataSourceComponent
import com.torsano.ui.pager.clips.categorydetails.FollowActionSource
import com.torsano.ui.search.serializeFilters
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class ClipFollowViewModel(
    val scope: ClipScope,
    val clip: Clip,
    val tracker: ClipAnalyticsTracker2,
    val showFollowButton: Boolean,
    val getClipFollowFeatureCategoryUseCase: ClipFollowFeatureResolver,
    val getClipFollowableCategoryUseCase: ClipFollowableResolver,
    val isClipFollowFeatureEnabledUseCase: ClipTypes,
) : LoggingViewModel() {

    /**
     * Resolved on first access; the casts below throw ClassCastException if the instance is not a
     * DependencyGraph.
     */
    val component by lazy { DataSourceComponent.instance }
    val clipRetriever by lazy { (component as DependencyGraph).clipRetrieverProvider.get() }
    val clipDeleter by lazy { (component as DependencyGraph).clipDeleterProvider.get() }
    /**
     * Used in unfollowCategory to reach the clips repository and its category store.
     */
    val currentCategoryRetriever by lazy { (component as DependencyGraph).unfollowCategoryUseCaseProvider.get() }

    /**
     * Written by the init observer on each change to the followed set, and reset to false after an
     * unfollow event is sent.
     */
    val _followInProgress = MutableStateFlow(false)
    val followInProgress = _followInProgress.asStateFlow()

    val _pendingCategory = MutableStateFlow<Category?>(null)
    val pendingCategory = _pendingCategory.asStateFlow()

    /**
     * True when at least one category has showInClips and showFollowButton is false. For example,
     * categories [showInClips=false, showInClips=true] with showFollowButton=false give true, and
     * the same categories with showFollowButton=true give false. An empty list gives false.
     */
    fun canShowFollowButton(): Boolean {
        val isFollowable = clip.categories.isNotEmpty() && clip.categories.any { it.showInClips }
        if (!isFollowable) return false
        return !showFollowButton
    }

    /**
     * A null category or a null externalId skips the removal and the event, but pendingCategory is
     * still cleared.
     */
    fun unfollowCategory(category: Category?, source: FollowActionSource) {
        if (category != null && category.externalId != null) {
            // Casts the repository and the store to concrete types, so any other implementation
            // throws ClassCastException here.
            val repository = currentCategoryRetriever.repository as ClipsRepository
            val categoryStore = repository.categoryStore
            val externalId = category.externalId
            if (externalId != null) {
                val userAttributes = (categoryStore as ClipCategoryStore).userAttributes
                UserAttributesEditor(userAttributes).removeFollowedCategory(externalId)
                // The false argument marks an unfollow; the safe call skips notification when no
                // delegate is set.
                Storyteller.storytellerDelegate?.categoryFollowActionTaken(category, false)
            }

            // Report the unfollow tap together with the clip, feed and search context
            val activityTracker = tracker.activityTracker as UserActivityEventTracker
            // Position of the tracker's current clip, as worked out by the tracker's own indexOf.
            val clipIndex = tracker.indexOf(tracker.currentClip.value)
            val collectionId = tracker.collectionId
            val location = source.location
            val clipFeedType = tracker.pageType.value
            val clipsViewedCount = tracker.clipsViewedCount
            val searchQuery = tracker.searchQuery
            val isMuted = tracker.isMuted()
            val feedTypeName = activityTracker.feedTypeNames.nameOf(clipFeedType)
            val isShared = clip.isShared()
            val action = clip.action
            // Type, text and URL stay null when the clip has no action; the URL is resolved
            // through the activity tracker only when one is present.
            val actionType = action?.type?.value
            val actionText = action?.text
            val actionUrl = action?.url?.let { activityTracker.resolveActionUrl(it, clip) }
            // With no search query, the term, filters and sort order are all null; filters and
            // sort order are also null when the query has no filters.
            val searchFilters = searchQuery?.filters?.let { serializeFilters(it) }
            val sortOrder = searchQuery?.filters?.sortOrder?.serializedValue
            val searchTerm = searchQuery?.term
            activityTracker.sendUserActivity(
                UserActivity(
                    type = UserActivity.EventType.UNFOLLOW_BUTTON_TAPPED,
                    clipId = clip.id,
                    clipTitle = clip.title,
                    clipIndex = clipIndex,
                    clipActionType = actionType,
                    clipActionUrl = actionUrl,
                    clipActionText = actionText,
                    categories = clip.categoryNames,
                    clipFeedType = feedTypeName,
                    clipsViewed = clipsViewedCount,
                    isMuted = isMuted,
                    searchTerm = searchTerm,
                    searchSort = sortOrder,
                    searchFilter = searchFilters,
                    isLive = clip.isLive,
                    collection = collectionId,
                    categoryId = category.externalId,
                    categoryName = category.name,
                    categoryType = category.type,
                    location = location,
                    categoryDetails = clip.categories,
                    metadata = clip.metadata,
                )
            )
            // Set only after the event is sent; the init observer writes this flow too, so a later
            // change to the followed set can overwrite it.
            _followInProgress.value = false
        }
        // Runs whether or not the category was usable, so every call ends with no pending
        // category.
        _pendingCategory.value = null
    }

    init {
        // A lazy local delegate, so the provider is only resolved if the category and its external
        // id are both present.
        val categoryRetriever by lazy { (component as DependencyGraph).observeCategoryFollowUseCaseProvider.get() }
        val category = getClipFollowableCategoryUseCase(clip)
        if (category != null) {
            val externalId = category.externalId
            if (externalId != null) {
                val repository = categoryRetriever.repository as ClipsRepository
                val categoryStore = repository.categoryStore as ClipCategoryStore
                val userAttributes = categoryStore.userAttributes
                // Emits the followed categories each time they change
                val followedCategories = callbackFlow {
                    // The callback uses trySend, which does not suspend. awaitClose keeps the flow
                    // open and calls unregister when collection stops, for example when
                    // viewModelScope is cancelled.
                    val unregister = userAttributes.observeFollowedCategories { trySend(it) }
                    awaitClose { unregister() }
                }
                // Each emission is mapped to a membership test. For example, externalId "a" with
                // followed {"a","b"} writes true, and a later {"b"} writes false.
                followedCategories
                    .map { followed -> externalId in followed }
                    .onEach { _followInProgress.value = it }
                    .launchIn(viewModelScope)
            }
        }
    }

    companion object
}
