package tech.lanbelix.rushsport.rsp_uirush.views

import android.animation.Animator

/**
 * Invokes the callback only on end; start, cancel and repeat are ignored.
 */
internal class AnimatorEndCallbackListener(
    private val callback: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        callback.invoke()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
