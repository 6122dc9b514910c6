package app.game.view

import java.io.Serializable

/**
 * Serializable, so implementations must keep all held timer state serializable.
 */
interface Stopwatch : Serializable {
    fun reset()

    fun start()

    fun stop()
}
