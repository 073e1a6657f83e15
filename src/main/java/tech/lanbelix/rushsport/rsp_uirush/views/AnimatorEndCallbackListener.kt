package tech.lanbelix.rushsport.rsp_uirush.views

import android.animation.Animator

/**
 * Invokes the callback only on end, once: it leaves the animation then, so a shared animator
 * does not gather one per run. Start, cancel and repeat are ignored.
 */
internal class AnimatorEndCallbackListener(
    private val callback: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        animation.removeListener(this)
        callback.invoke()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
