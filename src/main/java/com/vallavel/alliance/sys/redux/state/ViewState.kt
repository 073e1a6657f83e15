/*
 * Redux view state recording the current deeplink and the component, content, media and photo
 * selections.
 */
package com.vallavel.alliance.sys.redux.state

import android.net.Uri

import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.models.content.Photo
import com.vallavel.alliance.data.models.interfaces.IContent

/**
 * Every field is nullable and defaults to null, so ViewState() means nothing is selected.
 */
data class ViewState(
    var currentMainDeeplink: Uri? = null,
    var currentComponent: Component? = null,
    var currentContentItem: IContent? = null,
    var currentLockedMedia: Media? = null,
    var currentPhotoItem: Photo? = null,
    var currentParentComponentKey: String? = null,
    var currentParentComponentGuid: String? = null
)
