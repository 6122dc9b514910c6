/*
 * Keeps a rows-by-columns grid of chips and applies moves to it: chips drop in from an edge, push
 * runs of chips, hit adjacent enemy chips, and are scanned for runs with matching owners. All
 * changes to the grid go through placeChip and clearCell, and each Chip's own coordinate must
 * match the cell holding it, because moves read chip.coordinate to decide which cell to clear.
 * addChip, tryPush and tryHit return ChipAction records of each change with before and after
 * coordinates and weights. Stepping between cells and finding landing cells are delegated to
 * MonoSolver helpers that receive this board.
 */
package board

import app.game.winways.MonoSolver
import com.seldezo.mono4.algorithm.game.enums.ActionType
import com.seldezo.mono4.algorithm.game.enums.ChangeType
import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.Direction.DOWN
import com.seldezo.mono4.algorithm.game.enums.Direction.LEFT
import com.seldezo.mono4.algorithm.game.enums.Direction.MAIN_DIAGONAL
import com.seldezo.mono4.algorithm.game.enums.Direction.RIGHT
import com.seldezo.mono4.algorithm.game.enums.Direction.SIDE_DIAGONAL
import com.seldezo.mono4.algorithm.game.enums.Direction.UP
import com.seldezo.mono4.algorithm.game.models.Chip
import com.seldezo.mono4.algorithm.game.models.ChipAction
import com.seldezo.mono4.algorithm.game.models.ChipChange
import com.seldezo.mono4.algorithm.game.models.Coordinate
import java.io.Serializable
import kotlin.math.abs

class Board(val rows: Int, val columns: Int) : Serializable {
    /**
     * Indexed grid[row][column]; outside code can edit cells, but only resetGrid can replace the
     * whole list.
     */
    var grid: MutableList<MutableList<Chip?>> = MutableList(rows) { MutableList(columns) { null } }
        private set
    // список фишек, добавленных на поле
    val addedChips: MutableList<Chip> = mutableListOf()

    /**
     * Builds a run of i chips from c along d, keeping a step's chip only when the converter gives
     * it the same key as the start chip. Only i-1 steps are examined and empty or mismatched cells
     * are dropped, so the list reaches size i only when the start cell and every step match.
     * Example: i = 4 with keys A, A, B, A collects three chips and returns null.
     */
    private fun collectLine(
        c: Coordinate, i: Int, d: Direction, function: (chip: Chip?) -> String?
    ): List<Chip>? {
        val list = mutableListOf<Chip>()
        grid[c.row][c.column]?.let { list.add(it) }

        (1 until i)
            .asSequence()
            .filter { chipAt(MonoSolver.stepCoordinate(this, c, d, it)) !== null }
            .map { chipAt(MonoSolver.stepCoordinate(this, c, d, it)) }
            .filter { function(grid[c.row][c.column]) == function(it) }
            .forEach { it?.let { list.add(it) } }

        return if (list.size != i) null
        else list
    }

    /**
     * Returns one run of i chips belonging to a single player, or null when there is none. With z
     * set, runs are grouped by the owner of their first chip and the first run of the first group
     * is taken.
     */
    fun findLines(
        i: Int = 4,
        z: Boolean = false,
        directions: List<Direction> = listOf(
            Direction.DOWN, Direction.RIGHT, Direction.MAIN_DIAGONAL, Direction.SIDE_DIAGONAL
        )
    ): List<Chip>? {
        val result = findLinesIn(i, directions = directions) { it?.playerId }
        return if (z && result != null) result
            .groupBy { it[0].playerId }
            .values
            .firstOrNull()
            ?.first()
        else result?.first()
    }

    /**
     * Gives the number of steps along a direction; a diagonal moves one row per step, so the else
     * branch (MAIN_DIAGONAL and SIDE_DIAGONAL) uses the row difference.
     */
    private fun distance(start: Coordinate, finish: Coordinate, direction: Direction): Int = when (direction) {
        UP, DOWN -> abs(start.row - finish.row)
        LEFT, RIGHT -> abs(start.column - finish.column)
        else -> abs(start.row - finish.row)
    }

    /**
     * Puts the coordinate on the edge the chip travels away from: on a 6-row board DOWN sets row 0
     * and UP sets row 5, and the other axis stays. Diagonals return the coordinate unchanged.
     */
    private fun offsetToward(coordinate: Coordinate, direction: Direction): Coordinate = when (direction) {
        UP -> coordinate.copy(row = rows - 1)
        DOWN -> coordinate.copy(row = 0)
        LEFT -> coordinate.copy(column = columns - 1)
        RIGHT -> coordinate.copy(column = 0)
        else -> coordinate
    }

    private fun resetGrid() {
        grid = MutableList(rows) { MutableList(columns) { null } }
    }

    /**
     * MonoSolver.nextCellInDirection picks the landing cell starting from that edge. A null result
     * returns null and leaves the board unchanged. The coordinate is set before placeChip because
     * placeChip files the chip by its own coordinate.
     */
    fun addChip(direction: Direction, chip: Chip): ChipAction? = MonoSolver
        .nextCellInDirection(this, offsetToward(chip.coordinate, direction), direction)
        ?.let { last ->
            chip.coordinate = last.copy()
            placeChip(chip)
            addedChips.add(chip)

            ChipAction(
                ActionType.ADD, listOf(
                    ChipChange(
                        ChangeType.ADD, chip.id, chip.playerId, chip.material, last.copy(),
                        chip.weight
                    )
                )
            )
        }

    /**
     * Needs both chips, different owners and Chip.hit agreeing. With z true the attacker must be
     * strictly heavier. The attacker loses the target's weight (5 hitting 3 leaves 2) and moves
     * into the target's cell, which overwrites the target in the grid. Its old cell is then
     * cleared.
     */
    private fun tryHit(
        chip: Chip?,
        target: Chip?,
        z: Boolean
    ): ChipAction? {
        return target?.let { chip?.let { chip ->
            if (chip.weight > target.weight || !z) {
                if (chip.playerId != target.playerId && chip.hit(target)) {

                    // Values are captured before any change so the returned record can report both
                    // the before and after states.
                    val weight = chip.weight
                    val fromChip = chip.coordinate.copy()
                    val weightToChip = target.weight
                    val fromTarget = target.coordinate.copy()
                    chip.weight = chip.weight - target.weight
                    chip.coordinate = fromTarget
                    placeChip(chip)
                    clearCell(fromChip)

                    return@let ChipAction(
                        ActionType.HIT, listOf(
                            ChipChange(
                                ChangeType.DELETE, target.id, chip.playerId, chip.material,
                                null,
                                0, fromTarget, weightToChip
                            ),
                            ChipChange(
                                ChangeType.MOVE, chip.id, chip.playerId, chip.material,
                                chip.coordinate, chip.weight,
                                fromChip, weight
                            )
                        )
                    )
                }
            }

            return@let null
        } }
    }

    /**
     * пытается подвинуть ряд фишек по направлению
     */
    private fun tryPush(
        chip: Chip,
        direction: Direction
    ): ChipAction? {
        // Collects the unbroken run directly ahead. The walk stops at the first empty cell, or
        // where stepCoordinate returns null, because chipAt(null) is null.
        val line = mutableListOf<Chip>()
        var currentLast: Chip? = chipAt(
            MonoSolver.stepCoordinate(
                this, chip.coordinate, direction
            )
        )
        while (currentLast != null) {
            line.add(currentLast)
            currentLast = chipAt(MonoSolver.stepCoordinate(this, currentLast.coordinate, direction))
        }

        // The pusher must weigh at least as much as the whole run: a weight of 5 pushes 2 + 3 but
        // not 3 + 3.
        if (line.sumOf { it.weight } > chip.weight) return null
        else {
            // When there is no run, the pusher itself is the front chip whose free space is
            // measured.
            val pushChip: Chip = line.lastOrNull() ?: chip
            val coordinateOnEnd = MonoSolver.stepCoordinate(this, pushChip.coordinate, direction) // клетка за
            // рядом
            val finishCoordinate = coordinateOnEnd?.let { MonoSolver.nextCellInDirection(this, it, direction) } // последняя
            // Every chip shifts by this same amount, so the run stays contiguous. A null here
            // makes the push fail.
            val maxShift = finishCoordinate?.let { distance(pushChip.coordinate, it, direction) } // на
            // сколько можно туда подвинуть клетку и все что после нее
            line.add(0, chip) // добавляем, чтобы двигать и ее тоже
            return if (maxShift != null) {
                // Chips move starting from the far end. If the pusher moved first, placeChip would
                // write it over a run member, and that member's later clearCell would erase it
                // from the grid.
                val changes: List<ChipChange> = line.asReversed().map {
                    val start = it.coordinate.copy()
                    moveChip(direction, it, maxShift)
                    return@map ChipChange(
                        ChangeType.MOVE, it.id, it.playerId, it.material,
                        it.coordinate.copy(), it.weight,
                        start, it.weight
                    )
                }
                ChipAction(ActionType.MOVE, changes)
            } else null
        }
    }

    /**
     * With z1 set, pushes repeat until tryPush fails. Then, with z set, one hit is tried on the
     * chip now directly ahead. z1 also becomes tryHit's weight rule, so when pushing is on, a hit
     * needs a strictly heavier attacker. The result lists the pushes first, then at most one hit.
     */
    fun collectActions(
        direction: Direction,
        chip: Chip,
        z: Boolean,
        z1: Boolean
    ): MutableList<ChipAction> {
        val allMoves = mutableListOf<ChipAction>()

        // двигаем, пока можем
        do {
            // Loops only while a push succeeds; with z1 false the loop runs once and adds nothing.
            val moves = mutableListOf<ChipAction>()
            if (z1) {
                val push = tryPush(chip, direction)
                if (push != null) moves.add(push)
            }
            allMoves.addAll(moves)
        } while (moves.size > 0)

        val hitActions = mutableListOf<ChipAction>()
        // удар после подвижки перового ряда
        if (z) {
            val chipAt = chipAt(MonoSolver.stepCoordinate(this, chip.coordinate, direction))
            val hit = tryHit(chip, chipAt, z1)
            if (hit != null) hitActions.add(hit)
        }

        // фиксируем
        allMoves.addAll(hitActions)

        return allMoves
    }

    /**
     * Inside run, placeChip targets the new board while this@Board reads the old one. Both boards
     * share the same Chip objects, so moving a chip on either board changes the coordinate both
     * see. addedChips starts empty in the copy.
     */
    fun copyBoard(): Board =
        Board(rows, columns).run {
            this@Board.getAllChips().forEach(::placeChip)
            this
        }

    /**
     * Tries each occupied cell as a start in every direction, so a run of five with i = 4 is found
     * twice, from its first and second cells. Returns null rather than an empty list.
     */
    fun findLinesIn(
        i: Int,
        matrix: List<List<Chip?>> = grid,
        directions: List<Direction> = listOf(
            Direction.DOWN, Direction.RIGHT, Direction.MAIN_DIAGONAL, Direction.SIDE_DIAGONAL
        ),
        converter: (Chip?) -> String?
    ): List<List<Chip>>? {
        val lines = mutableListOf<List<Chip>>()
        for (row in 0 until rows) {
            for (column in 0 until columns) {
                if (matrix[row][column] != null) {
                    directions.forEach { d ->
                        val line = collectLine(Coordinate(row, column), i, d, converter)
                        if (line != null) lines.add(line)
                    }
                }
            }
        }
        return if (lines.size > 0) lines else null
    }

    /**
     * A null coordinate gives null; a coordinate outside the grid throws
     * IndexOutOfBoundsException.
     */
    fun chipAt(coordinate: Coordinate?): Chip? =
        coordinate?.let { grid[coordinate.row][coordinate.column] }

    /**
     * Collects in row-major order: x is the row and y the column.
     */
    fun getAllChips(): MutableList<Chip> = mutableListOf<Chip>().run {
        repeat(rows) { x -> repeat(columns) { y -> grid[x][y]?.let { add(it) } } }
        this
    }

    // true, если на поле нет ни одной фишки
    fun isEmpty(): Boolean {
        return grid.all { row -> row.all { it == null } }
    }

    /**
     * Перемещает фишку на maxShift шагов
     */
    fun moveChip(direction: Direction, chip: Chip, maxShift: Int): Chip? {
        // Moves only when MonoSolver.isInBounds accepts the shift; otherwise it returns null and
        // leaves the board untouched. The destination is not checked, so placeChip overwrites any
        // chip already there.
        if(MonoSolver.isInBounds(this, chip.coordinate, direction, maxShift)) {
            clearCell(chip.coordinate)

            // Rows grow downward, so SIDE_DIAGONAL goes up and to the right: (3,1) shifted by 2
            // becomes (1,3).
            chip.coordinate = when (direction) {
                UP -> Coordinate(chip.coordinate.row - maxShift, chip.coordinate.column)
                DOWN -> Coordinate(chip.coordinate.row + maxShift, chip.coordinate.column)
                LEFT -> Coordinate(chip.coordinate.row, chip.coordinate.column - maxShift)
                RIGHT -> Coordinate(chip.coordinate.row, chip.coordinate.column + maxShift)
                MAIN_DIAGONAL -> Coordinate(chip.coordinate.row + maxShift, chip.coordinate.column + maxShift)
                SIDE_DIAGONAL -> Coordinate(chip.coordinate.row - maxShift, chip.coordinate.column + maxShift)
            }
            placeChip(chip)
            return chip
        }else return null
    }

    fun setChips(chips: List<Chip>) {
        // Each chip is placed by its own coordinate, and a later chip on the same cell wins.
        // addedChips is left unchanged.
        resetGrid()
        chips.forEach(::placeChip)
    }

    fun clearCell(coord: Coordinate, matrix: MutableList<MutableList<Chip?>> = grid) {
        matrix[coord.row][coord.column] = null
    }

    fun placeChip(chip: Chip) {
        // Does not clear the chip's previous cell, so callers such as moveChip and tryHit clear it
        // themselves.
        grid[chip.coordinate.row][chip.coordinate.column] = chip
    }
}
