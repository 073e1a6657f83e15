/*
 * Small helpers over an Android Context: finding the activity behind a possibly wrapped context,
 * and copying text to the clipboard with an optional toast.
 */
package com.vallavel.alliance.sys.util.android

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast

object ContextUtils {
    /**
     * The activity a context belongs to, unwrapping context wrappers; null when there is none.
     */
    fun getActivity(context: Context?): Activity? {
        var current = context
        // Walks down the chain of base contexts; reaching a context that is not a wrapper, such as
        // an application's base context, ends the walk with null.
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    fun copyTextToClipboard(context: Context, label: String, text: CharSequence?, showToast: Boolean) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        if (showToast) {
            Toast.makeText(context, "$label copied", Toast.LENGTH_SHORT).show()
        }
    }
}
