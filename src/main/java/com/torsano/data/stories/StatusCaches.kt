package com.torsano.data.stories

import java.util.concurrent.ConcurrentHashMap

/** Whether each story (by id) is read, as last worked out for a list. */
class StoryStatusCache {
    val entries: MutableMap<String, Boolean> = ConcurrentHashMap()
}

/** Whether each page (by id) is read. */
class PageStatusCache {
    val entries: MutableMap<String, Boolean> = ConcurrentHashMap()
}

/** Whether each clip (by id) is viewed. */
class ClipStatusCache {
    val entries: MutableMap<String, Boolean> = ConcurrentHashMap()
}
