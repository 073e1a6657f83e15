package com.torsano.data.stories

/**
 * Liked state by clip id; true means liked.
 */
class InMemoryClipLikeServiceImpl : InMemoryClipLikeService {
    val clipLikes: MutableMap<String, Boolean> = mutableMapOf()
}
