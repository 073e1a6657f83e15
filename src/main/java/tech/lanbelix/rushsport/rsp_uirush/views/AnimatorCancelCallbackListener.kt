package tech.lanbelix.rushsport.rsp_uirush.views

import android.animation.Animator

/**
 * Invokes the callback only on cancel; start, end and repeat are ignored.
 */
internal class AnimatorCancelCallbackListener(
    private val callback: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) {
        callback.invoke()
    }

    override fun onAnimationRepeat(animation: Animator) = Unit
}
