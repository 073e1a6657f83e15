package com.torsano.domain.usecases.deeplink

import android.net.Uri

internal object ModalDeepLinkUseCase {
    /**
     * Android's getQueryParameter throws UnsupportedOperationException for non-hierarchical URIs
     * such as "mailto:x", so those never return false.
     */
    fun shouldUseModal(url: String): Boolean {
        val uri = Uri.parse(url)
        val shouldUseModal = uri.getQueryParameter("shouldUseModal")?.let {
            // This is so that we can safely conver value in query param to boolean be it true or True.
            // In case anything else is provided, it will be false
            it.toBoolean()
        } ?: false
        return shouldUseModal
    }
}
