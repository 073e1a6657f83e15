package com.vallavel.alliance.sys.util.android

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

object PackageUtils {
    /**
     * Opens the URL in the app that handles it; when none does, tells the user (if showToast).
     */
    fun safeLaunchUrl(context: Context, url: String, showToast: Boolean) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            if (showToast) {
                Toast.makeText(context, "No app can open $url", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
