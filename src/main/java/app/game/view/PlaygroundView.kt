/*
 * Board surface contract: clears and locks the playground, applies measurements, shows messages
 * and turn state, highlights the winner or a line from a cell in a direction, and looks up chip
 * coordinates.
 */
package app.game.view

import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.ui.base.models.PlaygroundMeasurements

interface PlaygroundView {
    fun clearPlayground()

    fun highlightWinner()

    fun applyMeasurements(measurements: PlaygroundMeasurements)

    fun setLocked(locked: Boolean)

    fun showMessage(message: String)

    fun setPlayerTurn(playerId: String, isActive: Boolean)

    fun highlightLine(row: Int, col: Int, direction: Direction)

    fun getChipCoordinates(cellId: String): Pair<Int, Int>?
}
