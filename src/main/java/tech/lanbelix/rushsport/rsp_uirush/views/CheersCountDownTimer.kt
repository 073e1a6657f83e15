/*
 * Waits once for the given time as one interval, then calls the sticker view's hideAndRestore on
 * finish.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import android.os.CountDownTimer

class CheersCountDownTimer(timeInMillis: Long, private val view: RspLuckyStickerView) :
    CountDownTimer(timeInMillis, timeInMillis) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        view.hideAndRestore()
    }
}
