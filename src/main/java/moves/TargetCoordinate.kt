package moves

import app.game.winways.MonoSolver
import board.Board
import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.models.Coordinate

/**
 * The cell where a chip put in at [coordinate]'s lane comes to rest when it travels in
 * [direction], as Board.addChip places it; null when the lane is full.
 */
fun getTargetCoordinate(board: Board, coordinate: Coordinate, direction: Direction): Coordinate? {
    val start = when (direction) {
        Direction.UP -> coordinate.copy(row = board.rows - 1)
        Direction.DOWN -> coordinate.copy(row = 0)
        Direction.LEFT -> coordinate.copy(column = board.columns - 1)
        Direction.RIGHT -> coordinate.copy(column = 0)
        else -> coordinate
    }
    return MonoSolver.nextCellInDirection(board, start, direction)
}
