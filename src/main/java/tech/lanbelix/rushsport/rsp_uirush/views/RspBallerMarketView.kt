/*
 * Shows an alert banner that fills in its title and description, tints them, slides in with a
 * chained animation, and hides itself after a delay or on click. showAlert is the entry point: it
 * applies texts and colours, starts the show animator, and posts a delayed hide to the view's
 * handler, removing any earlier pending hide first. The show animator plays the whole view, then
 * the gradient and title together, then the description. Both animators are built once in init and
 * reused by every call.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.hide
import extensions.isViewVisible
import extensions.show
import tech.lanbelix.rushsport.R

class RspBallerMarketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = defaultState
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {

    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var gradientView: View? = null
    private val showAnimator: Animator
    private val hideAnimator: Animator
    /**
     * Last hide runnable posted by showAlert; it is removed before a new one is posted, so
     * repeated calls restart the countdown instead of stacking hides.
     */
    private var pendingHide: Runnable? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.rsp_view_baller_market, this, true)
        // Must run before the animators are built: each child animator is created only when its
        // view is non-null, and a missing view leaves a null step in the sequence.
        bindViews()

        showAnimator = createShowAnimator()
        hideAnimator = createHideAnimator()
    }

    private companion object {
        const val defaultState = 0
        fun RspBallerMarketView.startShowAnimation() {
            // This guard keeps a repeat showAlert from restarting the show animator while
            // isViewVisible() holds.
            if (isViewVisible()) return
            showAnimator.start()
        }

        fun RspBallerMarketView.startHideAnimation() {
            if (!isViewVisible()) return
            hideAnimator.start()
        }

        /**
         * The caller's callback runs before the hide animation starts.
         */
        fun invokeClickCallback(
            callbackEnd: () -> Unit,
            hideAnimation: Runnable,
            view: View
        ) {
            callbackEnd()
            hideAnimation.run()
        }
    }

    private fun bindViews() {
        titleView = findViewById(R.id.ballerAlertTitleTV)
        descriptionView = findViewById(R.id.ballerAlertDescriptionTV)
        gradientView = findViewById(R.id.ballerMarketGradientView)
    }

    private fun createShowAnimator(): Animator {
        val mainShowAnimator = AnimatorInflater.loadAnimator(
            context,
            R.animator.rsp_baller_main_view_show
        ).apply {
            setTarget(this@RspBallerMarketView)
        }

        val gradientAnimator = gradientView?.let { view ->
            AnimatorInflater.loadAnimator(
                view.context,
                R.animator.rsp_baller_scale_view_show
            ).apply {
                setTarget(view)
            }
        }
        val titleAnimator = titleView?.let { view ->
            AnimatorInflater.loadAnimator(
                view.context,
                R.animator.rsp_baller_title_view_show
            ).apply {
                setTarget(view)
            }
        }
        // Groups the gradient and title animators so they count as a single middle step of the
        // sequence below.
        val gradientAndTitleSet = AnimatorSet().apply {
            play(gradientAnimator).with(titleAnimator)
        }

        val descriptionAnimator = descriptionView?.let { view ->
            AnimatorInflater.loadAnimator(
                view.context,
                R.animator.rsp_baller_scale_view_show
            ).apply {
                setTarget(view)
            }
        }
        return AnimatorSet().apply {
            playSequentially(mainShowAnimator, gradientAndTitleSet, descriptionAnimator)
            addListener(object : AnimatorListenerAdapter() {
                // Resets the children and the banner before every run, so each run starts from the
                // same state whatever the previous one left: gradient and description are squashed
                // to zero width, and the title is transparent and shifted 30 px left.
                override fun onAnimationStart(animator: Animator) {
                    gradientView?.scaleX = 0f
                    titleView?.apply {
                        alpha = 0f
                        translationX = -30f
                    }
                    descriptionView?.scaleX = 0f
                    // This is the banner's own translationY, not a child's: the whole view starts
                    // 300 px above its place.
                    translationY = -300f
                    this@RspBallerMarketView.show()
                }
            })
        }
    }

    private fun createHideAnimator(): Animator {
        return AnimatorInflater.loadAnimator(
            context,
            R.animator.rsp_baller_main_view_hide
        ).apply {
            setTarget(this@RspBallerMarketView)

            addListener(object : AnimatorListenerAdapter() {
                // The view is hidden only at the end, so the hide animation stays visible while it
                // plays.
                override fun onAnimationEnd(animator: Animator) {
                    this@RspBallerMarketView.hide()
                }
            })
        }
    }

    /**
     * Null texts keep the previous text. delayMillis counts from this call, not from the end of
     * the show animation: with 3000, a second call at 1000 ms cancels the first hide, so the hide
     * fires at 4000 ms.
     */
    fun showAlert(
        titleText: String?,
        descriptionText: String?,
        gradientTint: Int,
        descriptionTint: Int,
        titleColor: Int,
        descriptionColor: Int,
        delayMillis: Long,
        callbackEnd: () -> Unit,
    ) {
        val showAnimation = Runnable {
            startShowAnimation()
        }

        val hideAnimation = Runnable {
            startHideAnimation()
        }

        // Replaced on each call. A click hides the banner at once, but the delayed hide stays
        // posted.
        this@RspBallerMarketView.setOnClickListener {
            invokeClickCallback(
                callbackEnd,
                hideAnimation,
                it
            )
        }

        titleText?.let {
            titleView?.text = it
        }

        descriptionText?.let { text ->
            descriptionView?.text = text
        }

        gradientView?.background?.setTint(gradientTint)
        descriptionView?.background?.setTint(descriptionTint)
        titleView?.setTextColor(titleColor)
        descriptionView?.setTextColor(descriptionColor)

        showAnimation.run()
        pendingHide?.let { handler.removeCallbacks(it) }
        pendingHide = hideAnimation
        handler.postDelayed(hideAnimation, delayMillis)
    }
}
