/*
 * Stands in for the loyalty SDK's web view screen (not served here). With no loyalty site to
 * show, it lists what the SDK was given: its key and the user's identifiers.
 */
package com.fanmaker.sdk

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class FanMakerSDKWebView : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            text = buildString {
                appendLine("Loyalty (SDK key ${FanMakerSDK.sdkKey})")
                appendLine("Ticketing ID: ${FanMakerSDK.ticketmasterID}")
                appendLine("Push token: ${FanMakerSDK.pushNotificationToken}")
                FanMakerSDK.arbitraryIdentifiers.forEach { (key, value) -> appendLine("$key: $value") }
            }
        })
    }
}
