/*
 * Shows an event's name, with a font size chosen by its length, and a countdown that runs until
 * the game starts. Assigning event binds it through the posted applyEvent and posts false to
 * timerLiveData, while CountdownTicker posts true when the countdown ends. Attaching to a window
 * binds again and detaching cancels the timer, so each bind cancels any earlier timer before it
 * creates a new one.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import f0.collapseView
import f0.hideView
import f0.setCountdownText
import f0.setGroupVisible
import f0.showView
import q.ChatConstants
import tech.lanbelix.rushsport.R
import tech.lanbelix.rushsport.rsp_core.common.observable.RspSingleLiveEvent
import tech.lanbelix.rushsport.rsp_core.models.cachable.RspEvent

class RspRushGameTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    var timer: CountDownTimer? = null
    var event: RspEvent? = null
        set(event) {
            field = event
            applyEvent(event)
            timerLiveData.postValue(false)
        }

    private val viewCache = mutableMapOf<Int, View>()

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<T>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

    val timerLiveData = RspSingleLiveEvent<Boolean>()

    init {
        LayoutInflater.from(context).inflate(R.layout.rsp_view_game_timer_rush, this, true)
    }

    fun applyEvent(event: RspEvent?): Boolean = post { bindEvent(event) }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyEvent(event)
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }

    private fun bindEvent(event: RspEvent?) {
        timer?.cancel()
        // The cancel comes before the null check, so a null event stops the countdown but leaves
        // the last name and groups as they were.
        event ?: return
        findCachedView<TextView>(R.id.eventName).text =
            event.name

        // Longer event names get a smaller font
        when {
            // For example, a 12-character name fails < 10 and matches < 15, so it gets 31sp, and a
            // name of 30 characters or more gets 18sp.
            event.name.length < 10 -> {
                findCachedView<TextView>(R.id.eventName).textSize =
                    34F
            }

            event.name.length < 15 -> {
                findCachedView<TextView>(R.id.eventName).textSize =
                    31F
            }

            event.name.length < 20 -> {
                findCachedView<TextView>(R.id.eventName).textSize =
                    27F
            }

            event.name.length < 30 -> {
                findCachedView<TextView>(R.id.eventName).textSize =
                    22F
            }

            else -> {
                findCachedView<TextView>(R.id.eventName).textSize =
                    18F
            }
        }
        findCachedView<TextView>(R.id.eventName)
            .showView()
        findCachedView<Group>(R.id.teamLogosGroup)
            .collapseView()
        // countdown is passed to CountDownTimer as milliseconds, and the timer group is shown only
        // while the game has not started.
        if (!event.isGameStarted) {
            timer = CountdownTicker(this, event.countdown)
            timer?.start()
        }
        val showGroup = !event.isGameStarted
        findCachedView<Group>(R.id.timerGroup).setGroupVisible(showGroup)
    }

    fun applyVisibility(visible: Boolean): Boolean = post { updateVisibility(visible) }

    private fun updateVisibility(visible: Boolean) {
        // The view is shown only when a current event exists, has not started and visible is
        // false. A null current event compares unequal to false, so the view is hidden.
        if (ChatConstants.currentEvent?.isGameStarted == false && !visible) showView() else hideView()
    }

    /**
     * Ticks once per second and skips the text update when no time is left, then reports true
     * through the owning view's timerLiveData when it finishes.
     */
    class CountdownTicker(private val view: RspRushGameTimerView, duration: Long) :
        CountDownTimer(duration, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            if (millisUntilFinished > 0) view.findCachedView<AppCompatTextView>(R.id.gameStartTimer)
                .setCountdownText(millisUntilFinished)
        }

        override fun onFinish() {
            view.timerLiveData.postValue(true)
        }
    }
}
