/*
 * Publishes the current wall-clock time in milliseconds. While any observer is active, a
 * background Timer posts a fresh value every period, which is 100 ms. The getValue override
 * returns the live clock no matter what was last posted.
 */
package tech.lanbelix.rushsport.rsp_core.common.observable

import androidx.lifecycle.LiveData

import java.util.Timer
import java.util.TimerTask

/**
 * Extension of LiveData
 * This class provides time value using period constant
 */
object RspTimestampLiveData : LiveData<Long>() {

    val period: Long = 100

    private var timer: Timer? = Timer()

    override fun getValue(): Long {
        return System.currentTimeMillis()
    }

    override fun onActive() {
        super.onActive()
        timer?.schedule(TimestampTask(), 0, period)
    }

    override fun onInactive() {
        timer?.cancel()
        // A cancelled Timer cannot schedule new tasks, so a new one is created here for the next
        // onActive call.
        timer = Timer()
        super.onInactive()
    }

    class TimestampTask : TimerTask() {
        override fun run() {
            RspTimestampLiveData.postValue(System.currentTimeMillis())
        }
    }
}
