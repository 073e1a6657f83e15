package com.torsano.ui.common

import android.net.Uri

/**
 * The SDK's link templates, in a custom scheme (`app://open/...`) or over https
 * (`https://host/open/...`): a category, clips (`/clips/<clipId>?collectionId=`), a sheet and,
 * for anything else under `open/`, a story (`/<storyId>/<pageId>` or `/stories/<id>`).
 */
object DeepLinks {
    val categoryDeepLink = Regex("""^[\w.+-]+://.*/category/[^/?#]+/?$""")
    val clipsDeepLink = Regex("""^[\w.+-]+://.*/clips(/[^?#]*)?(\?.*)?$""")
    val sheetDeepLink = Regex("""^[\w.+-]+://.*/sheet/[^/?#]+/?$""")
    val storyDeepLink = Regex("""^[\w.+-]+://(.*/)?open/.+$""")

    /** A story id: a UUID. */
    val idPattern = Regex("""^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$""")

    /** A story's short or external id. */
    val alternateIdPattern = Regex("""^[\w-]+$""")

    fun parseUri(link: String): Uri = Uri.parse(link)

    fun isTrue(value: Boolean?): Boolean = value == true
}
