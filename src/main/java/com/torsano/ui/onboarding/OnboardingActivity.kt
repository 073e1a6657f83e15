/*
 * Shows one instruction string at a time from a string array on a dark, centred panel, and each
 * button tap moves to the next. After the last string, the tap stores true under
 * PREFS_KEY_ONBOARDING in the default preferences and finishes the activity. The text view and the
 * button share the step field as their only state.
 */
package com.torsano.ui.onboarding

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torsano.R
import com.torsano.ui.di.DiLocator

/**
 * The story player's instructions, shown over the player the first time it opens: one step per
 * gesture; the last step's button marks them seen and returns to the story.
 */
open class OnboardingActivity : AppCompatActivity() {

    private var step = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val steps = resources.getStringArray(R.array.storyteller_onboarding_steps)
        val text = TextView(this).apply {
            setTextColor(Color.WHITE)
            textSize = 22f
            gravity = Gravity.CENTER
            text = steps[step]
        }
        val next = Button(this).apply {
            setText(R.string.storyteller_onboarding_next)
            setOnClickListener {
                // With three steps, the first two taps show indices 1 and 2; the third tap makes
                // step 3, equal to the size, so it saves and finishes.
                step++
                if (step < steps.size) {
                    text.text = steps[step]
                } else {
                    // The apply call writes asynchronously, so finish does not wait for the disk
                    // write.
                    DiLocator.get().prefsServiceProvider.get().defaultPrefs.value.edit()
                        .putBoolean(PREFS_KEY_ONBOARDING, true).apply()
                    finish()
                }
            }
        }
        setContentView(
            LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setBackgroundColor(Color.argb(220, 0, 0, 0))
                addView(text)
                addView(next)
            },
        )
    }

    companion object {
        const val PREFS_KEY_ONBOARDING = "StorytellerUserPref.PREFS_KEY_ONBOARDING"
    }
}

/** The instructions on a tablet. */
class OnboardingActivityTablet : OnboardingActivity()
