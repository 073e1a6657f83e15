package com.torsano.device.init

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.torsano.ui.common.lifecycle.ApplicationLifecycleListener
import com.torsano.ui.di.DiLocator
import com.torsano.ui.di.modules.Trackable2

/**
 * The SDK's start: the system creates it with the app (manifest), before the Application's
 * onCreate, and it builds the SDK's component. It serves no data.
 */
class StorytellerStartProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        DiLocator.init(context!!)
        Trackable2.lifecycleOwner.lifecycle.addObserver(ApplicationLifecycleListener)
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
