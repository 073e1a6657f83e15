package com.torsano.device.sharing

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Opens the system's share chooser for an intent, under a title; with a callback, the chooser tells
 * the given receiver (with the given extras) which app the user picked.
 */
internal class ChooserBuilder(private val context: Context, private val target: Intent) {
    private var title: CharSequence? = null
    private var callback: Intent? = null

    fun withTitle(title: CharSequence): ChooserBuilder = apply { this.title = title }

    fun withCallback(receiver: Class<out BroadcastReceiver>, extras: Bundle): ChooserBuilder = apply {
        callback = Intent(context, receiver).putExtras(extras)
    }

    fun show() {
        // mutable: the chooser adds the picked app (EXTRA_CHOSEN_COMPONENT) to the broadcast
        val sender = callback?.let {
            PendingIntent.getBroadcast(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE).intentSender
        }
        context.startActivity(Intent.createChooser(target, title, sender).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
