package com.torsano.domain.settings.entities

import kotlinx.serialization.Serializable

/**
 * The target type of an action; key is its wire form and value its analytics name.
 */
@Serializable
enum class ActionType(val key: String, val value: String) {
    SHARE("share", "share"),
    CLIP("clip", "clip"),
    CLIP_COLLECTION("clipCollection", "clipCollection"),
    PLAYER_ACTION("playerAction", "playerAction"),
    STORY("story", "story"),
    STORY_CATEGORY("storyCategory", "storyCategory"),
    WEB("web", "web"),
}
