/*
 * Shows a tappable lucky sticker for a limited time and, when it goes away, posts restore events
 * for the kinds marked pending. bindConfig sets the title, hint and colors and starts a
 * CheersCountDownTimer whose finish calls hideAndRestore. Tapping the image cancels that timer,
 * hides the view the same way and passes the stored sticker to the listener. setLuckyCheers
 * supplies that sticker from the first list item.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import events.Event
import extensions.hide
import extensions.onColor
import extensions.resolveUrl
import restore.RestoreState
import tech.lanbelix.rushsport.R
import tech.lanbelix.rushsport.rsp_core.models.cachable.RspSticker
import tech.lanbelix.rushsport.rsp_core.models.response.RspMobileConfigResponseModel

class RspLuckyStickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val defaultCount = 0
    }

    private var sticker: RspSticker? = null
    private var hintText: String? = ""
    private var countDownTimer: CountDownTimer? = null
    private var cheersEnabled = false

    var luckyCheersCount: Int = defaultCount
        private set

    /**
     * While a flag is true, the next hideAndRestore posts one restore event of that kind and
     * clears the flag.
     */
    private var pendingVideo = false
    private var pendingHint = false
    private var pendingTimer = false

    /**
     * Observers receive Events wrapping a RestoreState keyed "video", "hint" or "timer" with true.
     */
    var restoreViewLiveData = MutableLiveData<Event<RestoreState>>()

    init {
        LayoutInflater.from(context).inflate(R.layout.rsp_include_lucky_sticker, this, true)
    }

    fun bindConfig(
        config: RspMobileConfigResponseModel,
        cheersClickListener: (RspSticker?) -> Unit
    ) {
        // A blank title or hint, or a null or zero timeout, leaves the view unbound, with no timer
        // and no click listener.
        if (config.luckyCheersTitle.isNullOrBlank() || config.luckyCheersHint.isNullOrBlank()) return
        if (config.luckyCheersTimeout == null || config.luckyCheersTimeout == 0) return
        findViewById<TextView>(R.id.luckyStickerTitleTv).text = config.luckyCheersTitle
        hintText = config.luckyCheersHint
        config.luckyCheersTitleColor.onColor {
            findViewById<TextView>(R.id.luckyStickerTitleTv)
                .setTextColor(it)
        }
        config.luckyCheersHintColor.onColor {
            findViewById<TextView>(R.id.luckyStickerHintTv)
                .setTextColor(it)
        }
        // The timeout is in seconds: 15 gives 15000 ms. The timer is created and started here.
        countDownTimer?.cancel()
        // Cancelling any earlier timer first keeps a second bind from leaving two timers that
        // would both hide the view.
        countDownTimer = CheersCountDownTimer(
            config.luckyCheersTimeout!! * 1000L,
            this
        )
        countDownTimer?.start()
        // A tap before setLuckyCheers has stored a sticker still hides the view but does not
        // invoke the listener.
        findViewById<RoundedImageView>(R.id.luckyStickerIv).setOnClickListener {
            onCheersClicked(cheersClickListener)
        }
        cheersEnabled = true
    }

    private fun onCheersClicked(cheersClickListener: (RspSticker?) -> Unit) {
        // Cancelling first stops the timer's onFinish from running hideAndRestore again after the
        // tap.
        countDownTimer?.cancel()
        hideAndRestore()
        sticker?.let { cheersClickListener.invoke(it) }
    }

    fun setLuckyCheers(stickers: List<RspSticker>) {
        // An empty list leaves the stored sticker and the shown image unchanged.
        val firstSticker = stickers.firstOrNull() ?: return
        sticker = firstSticker
        Picasso.get()
            .load(firstSticker.url.resolveUrl())
            .into(findViewById<RoundedImageView>(R.id.luckyStickerIv))
    }

    /**
     * Runs on timer finish and on tap; postValue lets it run off the main thread, and the flags
     * are checked in the order video, hint, timer.
     */
    fun hideAndRestore() {
        hide()
        if (pendingVideo) {
            restoreViewLiveData.postValue(Event(RestoreState("video", true)))
            pendingVideo = false
        }
        if (pendingHint) {
            restoreViewLiveData.postValue(Event(RestoreState("hint", true)))
            pendingHint = false
        }
        if (pendingTimer) {
            restoreViewLiveData.postValue(Event(RestoreState("timer", true)))
            pendingTimer = false
        }
    }

}
