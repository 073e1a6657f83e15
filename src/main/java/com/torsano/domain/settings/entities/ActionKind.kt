package com.torsano.domain.settings.entities

import kotlinx.serialization.Serializable

/**
 * How an action is carried out by the player.
 */
@Serializable
enum class ActionKind(val value: String) {
    CARD_ACTION("cardAction"),
    CATEGORY("category"),
    CLIP("clip"),
    COLLECTION("collection"),
    EXTERNAL_LINK("externalLink"),
    IN_APP_LINK("inAppLink"),
    NONE("none"),
    PLAY_STORE("playStore"),
    SHEET("sheet"),
    STORY("story"),
    WEB_LINK("webLink"),
}
