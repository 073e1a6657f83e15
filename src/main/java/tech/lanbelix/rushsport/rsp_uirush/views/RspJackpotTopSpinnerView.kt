/*
 * Shows a jackpot slot spinner and its result. setJackpotConfig loads the slot images through
 * Picasso into the slot machine and sets the border colors. playSpin applies the spin's
 * combination and scrolls the wheels. After 500 ms it shows the win, near-miss or lose text and
 * border color. After 5000 ms the view hides, resets to the rolling state and calls
 * refreshUICallback. The two delayed steps live on separate main-looper handlers, and reset clears
 * both. setJackpotConfig is meant to run before playSpin, since result colors and the lose text
 * are read from the stored config.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso
import extensions.dp
import extensions.hide
import extensions.setVisible
import extensions.show
import jackpot.RspJackpotWinType
import slot.BitmapTarget
import tech.lanbelix.rushsport.R
import tech.lanbelix.rushsport.rsp_core.models.response.RspJackpotConfigResponse
import tech.lanbelix.rushsport.rsp_core.models.response.RspJackpotSpinResponse

class RspJackpotTopSpinnerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    //views
    private var slotMachine: RspSlotMachine? = null
    private var slotWrapper: LinearLayout? = null
    private var leftResultTv: TextView? = null
    private var rightResultTv: TextView? = null
    private var leftStarsIv: ImageView? = null
    private var rightStarsIv: ImageView? = null
    private var topSpinnerLayout: ConstraintLayout? = null

    private var jackpotConfig: RspJackpotConfigResponse? = null

    /**
     * Called at the end of a spin, after the view is hidden and reset.
     */
    var refreshUICallback: () -> Unit = {}
    /**
     * Called only for WIN and NEAR_MISS results, at the moment the result text appears.
     */
    var refreshBalanceCallback: () -> Unit = {}

    /**
     * Holds the 500 ms result step, while resetHandler holds the 5000 ms finish step; both post to
     * the main looper so the delayed code can touch views.
     */
    private var stateHandler: Handler? = null
    private var resetHandler: Handler? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.rsp_jackpot_top_spinner, this, true)
        initViews()
    }

    private fun initViews() {
        slotMachine = findViewById(R.id.jackpot_popup_slot_view)
        slotWrapper = findViewById(R.id.jackpot_popup_slot_wrapper)
        leftResultTv = findViewById(R.id.leftResultTV)
        rightResultTv = findViewById(R.id.rightResultTV)
        topSpinnerLayout = findViewById(R.id.topSpinnerLayout)
        leftStarsIv = findViewById(R.id.leftStarsIV)
        rightStarsIv = findViewById(R.id.rightStarsIV)
        stateHandler = Handler(Looper.getMainLooper())
        resetHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Returns the view to the rolling state: drops pending steps, calls applyCombination with no
     * argument, restores the 9 px rolling stroke, hides the result texts and shows the stars.
     */
    private fun reset() {
        stateHandler?.removeCallbacksAndMessages(null)
        resetHandler?.removeCallbacksAndMessages(null)
        slotMachine?.applyCombination()
        val background = topSpinnerLayout?.background as GradientDrawable
        // With no config stored yet, the border keeps whatever stroke it had.
        jackpotConfig?.let { background.setStroke(9, it.rollingStateColor) }
        leftResultTv?.hide()
        rightResultTv?.hide()
        leftStarsIv?.show()
        rightStarsIv?.show()
    }

    /**
     * Stores the config for later result colors and text, then starts one Picasso load per slot
     * image link.
     */
    fun setJackpotConfig(config: RspJackpotConfigResponse) {

        jackpotConfig = config

        slotMachine?.let { machine ->
            val imagesLinks = config.slotImages
            // One entry per image link; an entry stays null until its bitmap arrives.
            val bitmaps = Array<Bitmap?>(imagesLinks.size) { null }
            val imageSize = 30.dp
            // each target writes its loaded bitmap into its own slot of the array
            imagesLinks.forEachIndexed { index, link ->
                val target = BitmapTarget(bitmaps, index, machine)
                // Picasso holds Target objects only weakly, so keeping them in imageTargets keeps
                // each load alive until it delivers.
                machine.imageTargets.add(target)
                // Each image is resized to a 30 dp square before it reaches its target.
                Picasso.get().load(link).resize(imageSize, imageSize).into(target)
            }
        }
        slotMachine?.background?.setTint(config.slotBorderColor)

        (slotWrapper?.background as? GradientDrawable)?.apply {
            // mutate() gives this view its own drawable state, so the stroke change does not alter
            // other views sharing the same background resource.
            mutate()
            setStroke(3.dp, config.slotBorderColor)
        }
        (topSpinnerLayout?.background as GradientDrawable).setStroke(
            9, config.rollingStateColor
        )
    }

    /**
     * Starts one spin; the result shows 500 ms later and the view closes 5000 ms after the call.
     */
    fun playSpin(spinState: RspJackpotSpinResponse) {
        // Applied only when the response has a win with a combination; otherwise the wheels keep
        // the previous combination.
        spinState.win?.combination?.let { slotMachine?.applyCombination(it) }
        // Each wheel scrolls back to its first position, which plays the spin toward the applied
        // combination.
        slotMachine?.wheels?.forEach { it.smoothScrollToPosition(0) }
        stateHandler?.postDelayed({
            showSpinResult(spinState)
        }, 500)
        resetHandler?.postDelayed({
            onSpinFinished()
        }, 5000)
    }

    /**
     * A null win or status, or any unlisted status, changes nothing, so the stars stay visible
     * until the view closes.
     */
    private fun showSpinResult(spinState: RspJackpotSpinResponse) {
        when (spinState.win?.status) {
            // The prize text and the win color are applied to both sides and to the border, and
            // the balance refresh is requested.
            RspJackpotWinType.WIN -> {
                leftResultTv?.text = spinState.win?.prize
                rightResultTv?.text = spinState.win?.prize
                jackpotConfig?.winStateColor?.let { color ->
                    (topSpinnerLayout?.background as GradientDrawable).setStroke(9, color)
                    leftResultTv?.setTextColor(color)
                    rightResultTv?.setTextColor(color)
                }
                leftStarsIv?.hide()
                rightStarsIv?.hide()
                leftResultTv?.show()
                rightResultTv?.show()
                refreshBalanceCallback()
            }

            // Same display as WIN but with the near-miss color; the balance refresh is still
            // requested.
            RspJackpotWinType.NEAR_MISS -> {
                leftResultTv?.text = spinState.win?.prize
                rightResultTv?.text = spinState.win?.prize
                jackpotConfig?.nearMissStateColor?.let { color ->
                    (topSpinnerLayout?.background as GradientDrawable).setStroke(
                        9, color
                    )
                    leftResultTv?.setTextColor(color)
                    rightResultTv?.setTextColor(color)
                }
                leftStarsIv?.hide()
                rightStarsIv?.hide()
                leftResultTv?.show()
                rightResultTv?.show()
                refreshBalanceCallback()
            }

            // Unlike the other cases, the text comes from the config's loseSpin, border and text
            // colors are separate settings, and no balance refresh is requested.
            RspJackpotWinType.LOSE -> {
                jackpotConfig?.loseSpin?.let { loseSpin ->
                    leftResultTv?.text = loseSpin
                    rightResultTv?.text = loseSpin
                }
                jackpotConfig?.loseStateColor?.let { color ->
                    (topSpinnerLayout?.background as GradientDrawable).setStroke(9, color)
                }
                jackpotConfig?.loseStateTextColor?.let { color ->
                    leftResultTv?.setTextColor(color)
                    rightResultTv?.setTextColor(color)
                }
                leftStarsIv?.hide()
                rightStarsIv?.hide()
                leftResultTv?.show()
                rightResultTv?.show()
            }

            else -> {}
        }
    }

    /**
     * Hides first, then resets so the next show starts in the rolling state, then notifies the
     * owner.
     */
    private fun onSpinFinished() {
        setVisible(false)
        reset()
        refreshUICallback()
    }
}
