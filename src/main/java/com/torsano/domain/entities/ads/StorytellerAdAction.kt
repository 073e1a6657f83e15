package com.torsano.domain.entities.ads

/**
 * What the button of an ad does: open a web page, a link inside the app, or a store page.
 */
data class StorytellerAdAction(
    val type: Type,
    val url: String?,
    val text: String?,
    val playStoreId: String? = null,
) {
    enum class Type { WEB, IN_APP, STORE }

    companion object {
        fun createWebAction(url: String?, text: String?) = StorytellerAdAction(Type.WEB, url, text)

        fun createInAppAction(url: String?, text: String?) = StorytellerAdAction(Type.IN_APP, url, text)

        fun createStoreAction(playStoreId: String?, text: String?) =
            StorytellerAdAction(Type.STORE, null, text, playStoreId)
    }
}
