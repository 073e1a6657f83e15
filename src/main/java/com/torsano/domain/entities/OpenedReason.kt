/*
 * Lists why content was opened, each constant carrying the string used when that reason is
 * serialized.
 */
package com.torsano.domain.entities

enum class OpenedReason(val serializedValue: String) {

    STORY_LIST_TAPPED("storyListTap"),

    CLIP_LIST_TAPPED("clipListTap"),

    CATEGORY_LIST_TAP("categoryListTap"),

    CATEGORY_BACK_TAP("categoryBackTap"),

    DEEPLINK("deepLink"),

    SWIPE("swipe"),

    STORY_AUTO_PLAYBACK("automaticPlayback"),

    SEARCH_TAP("searchTap"),

    TAP("tap"),

    EMBEDDED_CLIPS_OPEN("embeddedClipsOpen"),

    RELOAD_METHOD("reloadMethod"),

    PULL_TO_REFRESH("pullToRefresh"),

    PAGE_ACTION_BUTTON("pageActionButton"),

    CLIP_ACTION_BUTTON("clipActionButton"),

    INSTANCE_METHOD("instanceMethod"),

    LOOP("loop"),

    CARD("card");

    /**
     * Only DEEPLINK returns true; every other constant returns false.
     */
    fun isDeeplink(): Boolean = this == DEEPLINK

    /**
     * Empty companion, which still lets companion extension functions be declared on OpenedReason.
     */
    companion object
}
