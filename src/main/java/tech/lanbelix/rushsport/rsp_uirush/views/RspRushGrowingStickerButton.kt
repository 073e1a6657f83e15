/*
 * A tappable sticker button that spends cheers from the shared CheersBalanceStore into a per-burst
 * counter and grows through default, small, medium and large scenes as the counter rises. Each tap
 * changes the counter LiveData, whose observer posts scene, text, plus-sign and shake updates and
 * restarts a short countdown. When the countdown ends, or the limit is reached, onFinishTimer
 * receives the total and the counter resets to zero, which sends the button back to the default
 * scene. A bitmap loaded through the Picasso Target is kept in its own LiveData and reapplied
 * after each scene change. The hosting context must be a LifecycleOwner.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import extensions.setEnabledDelayed
import cheers.CheersBalanceStore
import kotlin.math.min
import tech.lanbelix.rushsport.R

class RspRushGrowingStickerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Target {
    /**
     * Null when the service is missing or is not a Vibrator, so taps then skip the vibration.
     */
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    var cheersTextColor: Int? = null
    var onFinishTimer: (Int) -> Unit = {}
    var onEmptyStickersClick: () -> Unit = {}

    /**
     * Writing counter goes through setValue, so it must happen on the main thread, and every
     * write, even of an unchanged value, reaches onCounterChanged through the observer set up in
     * init.
     */
    private var counterData: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    private var counter: Int
        get() = counterData.value ?: 0
        set(value) {
            counterData.value = value
        }

    private val defaultScene: Scene =
        Scene.getSceneForLayout(this, R.layout.rsp_view_sticker_button_default, context)
    private val smallScene: Scene =
        Scene.getSceneForLayout(this, R.layout.rsp_view_sticker_button_small, context)
    private val mediumScene: Scene =
        Scene.getSceneForLayout(this, R.layout.rsp_view_sticker_button_medium, context)
    private val largeScene: Scene =
        Scene.getSceneForLayout(this, R.layout.rsp_view_sticker_button_large, context)
    private var bitmapData: MutableLiveData<Bitmap> = MutableLiveData()
    /**
     * Runs for 280 ms after it is started; onCounterChanged cancels and restarts it on each
     * change, so the burst ends 280 ms after the last tap.
     */
    private val countDownTimer = object : CountDownTimer(280, 140) {
        override fun onFinish() {
            setEnabledDelayed(60, this@RspRushGrowingStickerButton::setEnabled)
            // The total is reported before the reset, so the callback gets the full burst; the
            // reset itself triggers another onCounterChanged, which returns to the default scene
            // without restarting the timer.
            onFinishTimer(counter)
            counter = 0
            // Every scene here uses this view as its root, so only the scene currently shown on it
            // is exited.
            smallScene.exit()
            largeScene.exit()
            mediumScene.exit()
        }

        override fun onTick(millisUntilFinished: Long) = Unit
    }
    /**
     * Backed by the shared store, so cheers spent here lower the balance seen everywhere else.
     */
    private var cheersBalance: Int
        get() = CheersBalanceStore.balance
        set(value) {
            CheersBalanceStore.balance = value
        }

    init {
        // Inflates the default layout directly, so the button has content before any scene
        // transition runs.
        LayoutInflater.from(context).inflate(R.layout.rsp_view_sticker_button_default, this, true)
        attrs?.let { attributeSet ->
            readAttributes(attributeSet)
        }
        super.setOnClickListener { view -> onStickerClick(view) }
        // The cast throws if the context is not a LifecycleOwner; both observers follow that
        // owner's lifecycle.
        with(context as LifecycleOwner) {
            counterData.observe(this) {
                this@RspRushGrowingStickerButton.onCounterChanged(it)
            }
            bitmapData.observe(this) {
                this@RspRushGrowingStickerButton.applyBitmap(it)
            }
        }
    }

    fun readAttributes(attributeSet: AttributeSet) {
        with(context.obtainStyledAttributes(attributeSet, R.styleable.RspRushGrowingStickerButton, 0, 0)) {
            // An attribute that is absent resolves to 0 and is skipped; the image is set in a post
            // so it runs after construction.
            getResourceId(R.styleable.RspRushGrowingStickerButton_android_src, 0).let {
                if (it > 0) {
                    post { setStickerImage(it) }
                }
            }
            recycle()
        }
    }

    /**
     * Drops outside listeners, so only the tap handler installed through super in init reacts to
     * clicks.
     */
    override fun setOnClickListener(l: OnClickListener?) = Unit

    fun onCounterChanged(count: Int?) = post {
        count?.let {
            transitionToScene(it)
            updateCounterText()
            updatePlusVisibility()
            if (isLimitReached().not()) {
                // The shake amplitude grows with the counter: at 20 the view moves 0, -4, +4 px,
                // with 5 reversed repeats of 70 ms.
                val multiplier = counter / 5f
                ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, -multiplier, multiplier).apply {
                    repeatCount = 5
                    repeatMode = ObjectAnimator.REVERSE
                    duration = 70
                }.start()
            }
            countDownTimer.cancel()
            // At the limit the burst ends at once; otherwise a non-zero counter restarts the 280
            // ms window and zero leaves the timer stopped.
            if (isLimitReached()) {
                countDownTimer.onFinish()
            } else if (counter > 0) {
                countDownTimer.start()
            }
        }
    }

    fun updatePlusVisibility() = post {
        // The plus sign is hidden only at exactly 100.
        val isMax = counter == 100
        mediumScene.sceneRoot.findViewById<TextView>(R.id.plusTV)?.setVisibility(if (isMax) View.GONE else View.VISIBLE)
        largeScene.sceneRoot.findViewById<TextView>(R.id.plusTV)?.setVisibility(if (isMax) View.GONE else View.VISIBLE)
    }

    fun updateCounterText() = post {
        // sceneRoot is this view for every scene, so these lookups reach whichever layout is
        // inflated now.
        mediumScene.sceneRoot.findViewById<TextView>(R.id.counterTV)?.text = counter.toString()
        largeScene.sceneRoot.findViewById<TextView>(R.id.counterTV)?.text = counter.toString()
        cheersTextColor?.let {
            smallScene.sceneRoot.findViewById<TextView>(R.id.counterTV).setTextColor(it)
            mediumScene.sceneRoot.findViewById<TextView>(R.id.counterTV).setTextColor(it)
            largeScene.sceneRoot.findViewById<TextView>(R.id.counterTV).setTextColor(it)
        }
    }

    fun transitionToScene(count: Int) = post {
        // 100 or any other value outside 0..99 returns early, so at 100 the large scene stays.
        val scene = when (count) {
            0 -> defaultScene
            in (1..9) -> smallScene
            in (10..59) -> mediumScene
            in (60..99) -> largeScene
            else -> return@post
        }

        val changeBounds = ChangeBounds()

        // String targets match views by transitionName, so only views named "counterTV" and
        // "plusTV" fade.
        val fade: Transition = Fade().addTarget("counterTV").addTarget("plusTV")
        val set = TransitionSet().apply {
            addTransition(changeBounds)
            addTransition(fade)
            duration = 200
            addListener(TransitionEndListener())
        }

        TransitionManager.go(scene, set)
        // Entering a scene inflates a fresh ImageView, so the stored bitmap is reapplied now and
        // again when the transition ends.
        applyBitmap(null)
    }

    fun onStickerClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // An empty balance with a free tap pending resets to the default scene and hands off to
        // onEmptyStickersClick instead of counting.
        if (cheersBalance == 0 && CheersBalanceStore.freeTapPending) {
            transitionToScene(0)
            onEmptyStickersClick()
        } else {
            // Each tap adds more cheers the higher the counter already is
            val addedCheers = when (counter) {
                in (0..9) -> {
                    // Each step is capped by the balance: at counter 95 with balance 3 the tap
                    // adds min(5, 3) = 3. From 90 the +10 step lands exactly on 100, so no tap
                    // passes 100.
                    min(1, cheersBalance)
                }
                in (10..49) -> {
                    min(5, cheersBalance)
                }
                in (50..90) -> {
                    min(10, cheersBalance)
                }
                in (91..99) -> {
                    min(100 - counter, cheersBalance)
                }
                else -> 0
            }
            // Any tap on this path clears the pending free tap, even when it adds nothing.
            CheersBalanceStore.freeTapPending = false
            cheersBalance = cheersBalance.minus(addedCheers)
            counter += addedCheers
        }
        vibrator?.vibrate(
            VibrationEffect.createOneShot(
                20,
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    }

    /**
     * Counter 100, or counter 7 with balance 0, is a limit; counter 0 with balance 0 is not, so an
     * untouched button never ends a burst.
     */
    fun isLimitReached(): Boolean {
        // Has reached limit chances or don't have enough cheers
        return counter == 100 || counter > 0 && cheersBalance == 0
    }

    private fun setStickerImage(resId: Int) {
        smallScene.sceneRoot.findViewById<ImageView>(R.id.stickerBtn)?.setImageResource(resId)
        mediumScene.sceneRoot.findViewById<ImageView>(R.id.stickerBtn)?.setImageResource(resId)
        largeScene.sceneRoot.findViewById<ImageView>(R.id.stickerBtn)?.setImageResource(resId)
    }

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        // postValue passes the bitmap to the observer on the main thread, which applies it and
        // keeps it for later scenes.
        bitmapData.postValue(bitmap)
    }

    /**
     * Failures and placeholders are ignored, so the last bitmap, if any, remains shown.
     */
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }

    private fun applyBitmap(bitmap: Bitmap?) {
        // Falls back to the last loaded bitmap and does nothing if none has loaded yet.
        val stickerBitmap = bitmap ?: bitmapData.value ?: return
        findViewById<ImageView>(R.id.stickerBtn)?.setImageBitmap(stickerBitmap)
    }

    inner class TransitionEndListener : TransitionListenerAdapter() {
        override fun onTransitionEnd(transition: Transition) {
            applyBitmap(null)
        }
    }
}
