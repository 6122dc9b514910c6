/*
 * Serializable stopwatch with a Timing, a writable running flag, and reset, start and stop.
 */
package app.game.view

import com.seldezo.mono4.ui.base.models.Timing
import java.io.Serializable

interface Stopwatch : Serializable {
    val timing: Timing

    var isRunning: Boolean

    fun reset()

    fun start()

    fun stop()
}
