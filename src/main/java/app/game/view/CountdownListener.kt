/*
 * Countdown callbacks: onTick gets a value in milliseconds, and onTimerFinished reports
 * completion.
 */
package app.game.view

interface CountdownListener {
    fun onTick(millis: Long)

    fun onTimerFinished()
}
