package com.torsano.cliprefactoring.domain.model.clip

/**
 * The identity of a clip feed: its collection, its kind and, for a category feed, the category.
 */
data class ClipKey(
    val collection: String,
    val type: Type = Type.Default,
    val categoryId: String? = null,
) {
    /** The feed's identity as a string: collection, kind and category. */
    fun key(): String = listOfNotNull(collection, type.analyticName, categoryId).joinToString("/")

    val isFollowing: Boolean get() = type == Type.Following

    sealed class Type(val analyticName: String) {
        object Default : Type("default")
        object ForYou : Type("forYou")
        object Following : Type("following")
    }
}
