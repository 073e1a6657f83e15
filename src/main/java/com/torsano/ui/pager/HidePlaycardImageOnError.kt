/*
 * Image-load error callback that hides the playcard image and ignores the error result itself;
 * binding must be non-null or it throws.
 */
package com.torsano.ui.pager

import android.view.View
import coil.request.ErrorResult

internal class HidePlaycardImageOnError (private val owner : ClipPagerFragment) : (ErrorResult) -> Unit
{
    override fun invoke(it : ErrorResult) {
        owner.binding!!.videoPage.storytellerVideoPagePlaycardImage.visibility = View.GONE
    }
}
