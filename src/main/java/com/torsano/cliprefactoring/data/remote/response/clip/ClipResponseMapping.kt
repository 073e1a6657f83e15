/*
 * Turns a clip feed page from the server into cache entries. The page mapper maps each clip and
 * then sets its position to its index in the page. The clip mapper fills defaults for missing
 * fields, builds categories and actions, and asks isCached whether each clip id is already known.
 */
package com.torsano.cliprefactoring.data.remote.response.clip

import com.torsano.cliprefactoring.data.cache.model.ClipCacheEntry
import com.torsano.cliprefactoring.data.cache.model.ClipFeedCacheEntry
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.domain.entities.Action
import com.torsano.domain.entities.Category
import com.torsano.domain.settings.entities.ActionKind
import com.torsano.domain.settings.entities.ActionType
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.remote.dtos.ActionDto
import kotlinx.collections.immutable.toPersistentList

/** A page of a feed as cache entries, in the server's order; isCached tells which clips were known. */
fun ClipFeedResponse.toEntity(isCached: (String) -> Boolean): ClipFeedCacheEntry = ClipFeedCacheEntry(
    clips = clips.mapIndexed { index, clip -> clip.toEntity(supportsNavigation, isCached).copy(position = index) },
    isFollowing = isFollowing,
    total = totalCount,
    theme = theme,
)

/** One clip as a cache entry; navigable tells whether its categories can be opened. */
fun ClipResponse.toEntity(navigable: Boolean, isCached: (String) -> Boolean): ClipCacheEntry {
    val clipId = id.orEmpty()
    // Each followable category becomes a Category whose name and display title are both the
    // server's title.
    val clipCategories = followableCategories.orEmpty().map {
        Category(id = it.id, name = it.title, displayTitle = it.title, externalId = it.externalId, imageUrl = it.imageUrl, isFollowable = it.followable)
    }
    // A missing sortOrder becomes Int.MAX_VALUE, so such clips come last in an ascending sort.
    // Missing counts become 0, isAd is always false, and navigableCategories stays empty unless
    // the page supports navigation.
    val model = ClipModel(
        id = clipId,
        externalId = externalId.orEmpty(),
        title = description.orEmpty(),
        playcardUrl = playcardUrl.orEmpty(),
        url = url.orEmpty(),
        isAd = false,
        isLive = isLive ?: false,
        supportsNavigation = navigable,
        sortOrder = sortOrder ?: Int.MAX_VALUE,
        categories = clipCategories,
        thumbnails = thumbnails ?: ThumbnailsModel.empty(),
        likeCount = likeCount ?: 0,
        shareCount = shareCount ?: 0,
        shareDeepLink = links?.android.orEmpty(),
        subtitleUrl = subtitle?.vtt,
        primaryAction = primaryAction?.toAction(),
        secondaryActions = secondaryActions.orEmpty().map { it.toAction() }.toPersistentList(),
        duration = duration,
        navigableCategories = if (navigable) categories.orEmpty() else emptyList(),
        metadata = metadata,
        collectionId = collectionId.orEmpty(),
        eyebrow = eyebrow,
    )
    // The entry keeps the raw, nullable sortOrder, unlike the model's MAX_VALUE default. position
    // starts null and is set by the page mapper, so the third clip of a page gets position 2.
    return ClipCacheEntry(clipId = clipId, position = null, priority = null, sortOrder = sortOrder, isClipCached = isCached(clipId), clip = model)
}

/**
 * The ActionType is the first one whose key equals the server type's value, or WEB if none
 * matches.
 */
private fun ActionDto.toAction(): Action = Action(
    type = ActionType.entries.firstOrNull { it.key == type.value } ?: ActionType.WEB,
    // where the action leads, as the server's action type says
    kind = when (type) {
        // The server's EXTERNAL type becomes a web link, while EXTERNAL_BROWSER becomes an
        // external link.
        ActionTypeDto.EXTERNAL -> ActionKind.WEB_LINK
        ActionTypeDto.EXTERNAL_BROWSER -> ActionKind.EXTERNAL_LINK
        // Modal, sheet and sliding sheet actions all become in-app links; every other type has
        // kind NONE.
        ActionTypeDto.MODAL, ActionTypeDto.SHEET, ActionTypeDto.SLIDING_SHEET -> ActionKind.IN_APP_LINK
        else -> ActionKind.NONE
    },
    url = url,
    text = text,
    sheetId = sheetId,
    playStoreId = playStoreBundleId,
)
