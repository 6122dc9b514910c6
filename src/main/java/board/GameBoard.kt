package board

import app.game.winways.ChipToPlayerId
import app.game.winways.MonoSolver
import com.seldezo.mono4.algorithm.game.enums.ActionType
import com.seldezo.mono4.algorithm.game.enums.ChangeType
import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.GameMode
import com.seldezo.mono4.algorithm.game.models.Chip
import com.seldezo.mono4.algorithm.game.models.ChipAction
import com.seldezo.mono4.algorithm.game.models.ChipChange
import com.seldezo.mono4.algorithm.game.models.PlaygroundSettings
import java.io.Serializable

/**
 * The board of one game with the rules of the game's modes: where a chip goes, removing a scored
 * line and the longest line so far.
 */
class GameBoard(private val settings: PlaygroundSettings) : Serializable {
    val board = Board(settings.rows, settings.columns)

    // Longest line, shorter than chipsToWin, that has stood on the board.
    var level = 0

    /**
     * Empty when the chip has no place in that direction.
     */
    fun possibleActions(direction: Direction, chip: Chip): List<ChipAction> {
        val add = board.addChip(direction, chip) ?: return emptyList()
        val modes = settings.gameModes
        return listOf(add) + board.collectActions(direction, chip, GameMode.HIT in modes, GameMode.MOVE in modes)
    }

    /**
     * Clears the line's cells; one change per chip, in line order, with its old cell.
     */
    fun scoreLine(chips: List<Chip>, playerId: String) = ChipAction(ActionType.SCORE_LINE, chips.map {
        board.clearCell(it.coordinate)
        ChipChange(ChangeType.WIN, it.id, it.playerId, it.material, oldCoordinate = it.coordinate.copy(), oldWeight = it.weight)
    })

    /**
     * Chips behind the removed cells, against the direction, slide toward it until they meet a chip
     * or the edge.
     */
    fun moveAfterRemoval(chips: List<Chip>, direction: Direction, playerId: String): ChipAction {
        val back = direction.getNext().getNext()
        val changes = mutableListOf<ChipChange>()
        for (removed in chips) {
            var from = MonoSolver.stepCoordinate(board, removed.coordinate, back)
            while (from != null) {
                val chip = board.chipAt(from)
                if (chip != null) {
                    board.clearCell(from)
                    chip.coordinate = MonoSolver.nextCellInDirection(board, from, direction)!!
                    board.placeChip(chip)
                    if (chip.coordinate != from) changes += ChipChange(
                        ChangeType.MOVE, chip.id, chip.playerId, chip.material,
                        chip.coordinate, chip.weight, from, chip.weight
                    )
                }
                from = MonoSolver.stepCoordinate(board, from, back)
            }
        }
        return ChipAction(ActionType.MOVE, changes)
    }

    /**
     * True when the longest line on the board, of 2 to chipsToWin - 1 chips, is longer than level.
     */
    fun trySetLevel(chipsToWin: Int): Boolean {
        val longest = (chipsToWin - 1 downTo 2).firstOrNull { board.findLinesIn(it, converter = ChipToPlayerId) != null }
        if (longest == null || longest <= level) return false
        level = longest
        return true
    }

    fun setChips(chips: List<Chip>) = board.setChips(chips)

    fun coordinatesAlong(direction: Direction) = MonoSolver.getEdgeCoordinates(board, direction)
}
