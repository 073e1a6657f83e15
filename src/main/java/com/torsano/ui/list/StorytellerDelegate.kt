package com.torsano.ui.list

import android.graphics.Bitmap
import android.webkit.WebView
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.ui.compose.embedded.FollowableCategoryCustomScreen

/**
 * The host's hooks into the SDK (Storyteller.storytellerDelegate): user activity, links the host
 * opens itself, its own ads, web views, sheets and category screens.
 */
interface StorytellerDelegate {
    fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity)

    fun userNavigatedToApp(url: String)

    fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (StorytellerAd) -> Unit, onError: () -> Unit)

    fun configureWebView(view: WebView, url: String?, favicon: Bitmap?)

    fun categoryFollowActionTaken(category: Category, isFollowing: Boolean)

    fun bottomSheetScreen(urlProvider: () -> String, onDismiss: () -> Unit): () -> Unit

    fun customScreenForCategory(): (FollowableCategoryCustomScreen) -> Unit
}
