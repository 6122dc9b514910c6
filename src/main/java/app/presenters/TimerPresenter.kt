/*
 * Runs a resumable countdown over a Timing object and writes the remaining milliseconds back into
 * it on every tick. Because of that, a stop followed by start continues from the paused point,
 * while reset rewinds to the full duration.
 */
package app.presenters

import android.os.CountDownTimer
import app.game.view.CountdownListener
import app.game.view.Stopwatch
import com.seldezo.mono4.ui.base.models.Timing

class TimerPresenter(
        override val timing: Timing,
        val timerListener: CountdownListener) : Stopwatch {

    private var timer: CountDownTimer? = null
    override var isRunning: Boolean = false

    override fun reset() {
        stop()
        timing.millisUntilFinished = timing.duration
    }

    override fun start() {

        // Without this guard, a second start would create a parallel timer that also ticks into
        // the same Timing.
        if (!isRunning) {

            isRunning = true

            // A new CountDownTimer is built on each start from the remaining time, because a
            // cancelled one is not resumed.
            timer = object : CountDownTimer(timing.millisUntilFinished, timing.interval) {
                override fun onTick(millisUntilFinished: Long) {
                    timing.millisUntilFinished = millisUntilFinished
                    timerListener.onTick(millisUntilFinished)
                }

                override fun onFinish() {
                    isRunning = false
                    timerListener.onTimerFinished()
                }
            }
            timer!!.start()
        }

    }

    override fun stop() {
        isRunning = false
        if (timer != null)
            timer!!.cancel()
    }
}
