/*
 * Stands in for Google Mobile Ads' full-screen ad screen (the ads SDK is not served here): it shows
 * the interstitial's plain creative (its ad unit and targeting) over the whole screen; a tap closes it.
 */
package com.google.android.gms.ads

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

class AdActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = intent.getStringExtra(CREATIVE)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.rgb(0x4A, 0x14, 0x8C))
            setOnClickListener { finish() }
        })
    }

    companion object {
        const val CREATIVE = "creative"
    }
}
