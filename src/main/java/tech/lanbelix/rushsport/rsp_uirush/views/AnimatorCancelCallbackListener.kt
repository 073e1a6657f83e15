package tech.lanbelix.rushsport.rsp_uirush.views

import android.animation.Animator

/**
 * Invokes the callback only on cancel; at the end (which follows a cancel too) it leaves the
 * animation, so a shared animator does not gather one per run. Start and repeat are ignored.
 */
internal class AnimatorCancelCallbackListener(
    private val callback: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) = animation.removeListener(this)

    override fun onAnimationCancel(animation: Animator) {
        callback.invoke()
    }

    override fun onAnimationRepeat(animation: Animator) = Unit
}
