/*
 * Shows a chat message as an animated alert that enters, then hides it after a delay. showMessage
 * posts the work to the view's queue, where the companion fills the description and avatar, starts
 * the show animator and schedules the hide on the view's handler. The hide is posted with the view
 * as its token, so a newer message replaces the pending hide. Both animators are built once in
 * init, after the layout is inflated because they look up child views, and are reused for every
 * message. The hide animator calls gone() at its end, and callbackEnd is passed to listeners that
 * are attached on each hide run.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.HandlerCompat

import profile.ProfileStats

import extensions.gone
import extensions.isVisible
import extensions.show

import ui.loadAnimator

import tech.lanbelix.rushsport.R
import tech.lanbelix.rushsport.rsp_core.models.request.RspPostChatSendRequestModel

/**
 * Passed as defStyleAttr, so no default style attribute is applied.
 */
private const val DEFAULT_VALUE = 0

class RspRushBallerAlertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Built once and started again for every message, so any listener added per run stays on the
     * animator unless it removes itself.
     */
    val animatorShow: Animator
    val animatorHide: Animator

    init {
        // Inflation must come before the animator builders, which look up child views by id and
        // would find none otherwise.
        LayoutInflater.from(context).inflate(R.layout.rsp_view_baller_alert, this, true)

        animatorShow = createShowAnimator()
        animatorHide = createHideAnimator()
    }

    fun showMessage(
        message: RspPostChatSendRequestModel,
        delay: Long,
        stats: ProfileStats?,
        index: Int,
        callbackEnd: () -> Unit,
    ): Boolean {
        // Returns the result of post, which is false when the block could not be queued. The
        // message is shown only when the queued block runs.
        return post { showMessageOnView(this, delay, callbackEnd, message, stats, index) }
    }

    private fun createShowAnimator(): Animator {
        // Targets this view, so the whole alert moves before its children animate.
        val baseShowAnimator = AnimatorInflater
            .loadAnimator(context, R.animator.rsp_baller_main_view_show)
            .apply { this.setTarget(this@RspRushBallerAlertView) }

        val scaleAnimator = AnimatorSet().apply {
            play(findViewById<View>(R.id.ballerAlertGradientView)
                .loadAnimator(R.animator.rsp_baller_scale_view_show))
                .with(findViewById<TextView>(R.id.ballerAlertTitleTV)
                    .loadAnimator(R.animator.rsp_baller_title_view_show))
        }

        val descriptionAnimator = findViewById<TextView>(R.id.ballerAlertDescriptionTV)
            .loadAnimator(R.animator.rsp_baller_scale_view_show)

        // Runs in order: the whole view first, then the gradient scale together with the title,
        // then the description scale.
        return AnimatorSet().apply {
            playSequentially(baseShowAnimator, scaleAnimator, descriptionAnimator)

            addListener(object : AnimatorListenerAdapter() {
                // Resets every animated property to its starting value before the first child
                // runs, so each show starts from the same state rather than from where the
                // previous run ended. translationY of -300 shifts the view up by 300 pixels.
                override fun onAnimationStart(animation: Animator) {
                    findViewById<View>(R.id.ballerAlertGradientView).scaleX = 0f
                    findViewById<TextView>(R.id.ballerAlertTitleTV).apply {
                        alpha = 0f
                        translationX = -30f
                    }
                    findViewById<TextView>(R.id.ballerAlertDescriptionTV).scaleX = 0f
                    this@RspRushBallerAlertView.translationY = -300F
                    show()
                }
            })
        }
    }

    private fun createHideAnimator(): Animator {
        return AnimatorInflater
            .loadAnimator(context, R.animator.rsp_baller_main_view_hide)
            .apply {
                this.setTarget(this@RspRushBallerAlertView)

                // Hides the view when the animation ends, so the next startShowAnimation call is
                // not stopped by its visibility check.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        this@RspRushBallerAlertView.gone()
                    }
                })
            }
    }

    private companion object {
        // Shows the alert right away and schedules its hiding after the given delay
        fun showMessageOnView(
            view: RspRushBallerAlertView,
            delay: Long,
            callbackEnd: () -> Unit,
            message: RspPostChatSendRequestModel,
            stats: ProfileStats?,
            index: Int,
        ) {
            // Both steps are Runnables: start runs at once, while end is posted so that it runs
            // delay milliseconds later.
            val start = Runnable { startShowAnimation(view) }
            val end = Runnable { startHideAnimation(view, callbackEnd) }
            view.apply {
                findViewById<TextView>(R.id.ballerAlertDescriptionTV)
                    .text = Html.fromHtml(message.data?.message)

                // Without stats the avatar keeps whatever it rendered last.
                stats?.let {
                    findViewById<RspRushTeamAvatarView>(R.id.ballerAvatarIV)
                        .renderStats(it, index, true)
                }

                start.run()

                handler.apply {
                    // Drops the hide from an earlier message (posted with this view as its token,
                    // as the handler is the whole window's), so the delay always counts from the
                    // latest message.
                    removeCallbacksAndMessages(view)
                    HandlerCompat.postDelayed(this, end, view, delay)
                }
            }
        }

        fun startShowAnimation(view: RspRushBallerAlertView) {
            // An alert that is already visible is not animated again, so a new message only
            // replaces its text and restarts the hide timer.
            if (view.isVisible()) return
            view.animatorShow.start()
        }

        fun startHideAnimation(view: RspRushBallerAlertView, callbackEnd: () -> Unit) {
            // Returns early when the view is already hidden, and callbackEnd is not invoked for
            // this call.
            if (!view.isVisible()) return
            view.animatorHide.apply {
                start()
                // Added after start() but in the same call, so they still receive this run's end
                // or cancel. Both remove themselves on end, so they do not pile up on the shared
                // animator.
                addListener(
                    AnimatorEndCallbackListener(
                        callback = callbackEnd
                    )
                )
                addListener(
                    AnimatorCancelCallbackListener(
                        callback = callbackEnd
                    )
                )
            }
        }
    }
}
