/*
 * Maps a type name to its entry regardless of case, so "CLIP" gives CLIPS, and null or unmatched
 * names give STORIES.
 */
package com.vallavel.alliance.sdks.storyteller.constants

enum class ViewType(val typeName: String) {
    STORIES("story"),
    CLIPS("clip");

    companion object {
        fun fromString(typeName: String?): ViewType = typeName?.let {
            values().find { it.typeName.equals(typeName, ignoreCase = true) }
        } ?: STORIES
    }
}
