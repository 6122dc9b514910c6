/*
 * Move-search helpers for a drop-style board game, in which a chip enters from a board edge and
 * slides until it meets another chip or the far side. getEdgeCoordinates and nextCellInDirection
 * define the landing cells that count as legal moves, and distinctCoordinatesOf merges them over
 * the active directions. Most evaluators test a move by putting a chip on the shared Board, asking
 * it for lines, and clearing that cell again, so the Board passed in is mutated during a call and
 * must not be read elsewhere meanwhile. Higher pickers such as pickBestMove, findDoubleThreatMove,
 * findBestMove and findForcedWin combine these tests. In ROTATE mode the direction order is
 * reshuffled on each call, so results can differ between calls on the same board.
 */
package app.game.winways

import board.Board
import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.GameMode
import com.seldezo.mono4.algorithm.game.models.Chip
import com.seldezo.mono4.algorithm.game.models.Coordinate
import com.seldezo.mono4.algorithm.game.models.PlaygroundSettings
import kotlin.math.floor

/**
 * Holds no fields; every function works only on the Board and the arguments it is given.
 */
object MonoSolver {
/**
 * Puts a temporary chip of playerId at coordinateToStep and reports whether coordinate is then a
 * landing cell; it checks reachability, not a finished line. For example, with DOWN only, a chip
 * at row 3 of a column makes row 2 of that column the next landing cell.
 */
fun canCompleteLineWith(
    board: Board,
    coordinateToStep: Coordinate,
    coordinate: Coordinate,
    directions: List<Direction>,
    playerId: String,
): Boolean {
    board.placeChip(Chip(playerId = playerId, coordinate = Coordinate(coordinateToStep.row, coordinateToStep.column)))
    val result = containsCoordinate(board, coordinate, directions)
    // Cleared before returning so the caller's board is unchanged; containsCoordinate has to run
    // while the chip is still there.
    board.clearCell(coordinateToStep)
    return result
}

/**
 * Returns true only when coordinate is a landing cell now and, after playerId's chip is put there,
 * no opponent has a landing cell that produces a line owned by an opponent. It does not check that
 * the move itself completes a line. An empty opponentIds list makes every playable cell pass.
 */
fun isSafeWinningMove(
    board: Board,
    settings: PlaygroundSettings,
    coordinate: Coordinate,
    playerId: String,
    opponentIds: List<String>,
): Boolean {
    val directions = getGameDirections(settings)

    if (containsCoordinate(board, coordinate, directions)) {
        board.placeChip(Chip(playerId = playerId, coordinate = coordinate))
        val result =
            !opponentCanWin(board, settings, opponentIds)
        board.clearCell(coordinate)
        return result
    }

    return false
}

fun isEmptyStep(board: Board, coordinate: Coordinate, direction: Direction, margin: Int): Boolean {
    // The !! holds because stepCoordinate returns null only when the same isInBounds check fails,
    // and && skips the lookup then.
    val result =
        isInBounds(board, coordinate, direction, margin) &&
                board.chipAt(stepCoordinate(board, coordinate, direction, margin)!!) == null
    return result
}

/**
 * Checks that the cell margin steps away in direction, computed as in stepCoordinate, lies on the
 * board; for the four straight directions only the moving axis is shifted. For example, on 6 rows
 * UP with margin 1 accepts rows 1 to 5, since row 0 has no cell above it.
 */
fun isInBounds(board: Board, coordinate: Coordinate, direction: Direction, margin: Int): Boolean {
    val row = coordinate.row
    val column = coordinate.column
    return when (direction) {
        Direction.UP -> row in margin..<board.rows && column in 0..<board.columns
        Direction.DOWN -> row in 0..<board.rows - margin && column in 0..<board.columns
        Direction.LEFT -> row in 0..<board.rows && column in margin..<board.columns
        Direction.RIGHT -> row in 0..<board.rows && column in 0..<board.columns - margin
        // Diagonal ranges also accept negative margins, which step the opposite way: MAIN_DIAGONAL
        // with margin -1 from row 0 needs row 0 in 1..<rows+1, which fails.
        Direction.MAIN_DIAGONAL -> row in (-margin)..<board.rows - margin && column in (-margin)..<board.columns - margin
        Direction.SIDE_DIAGONAL -> row in margin..board.rows - 1 + margin && column in (-margin)..<board.columns - margin
    }
}

/**
 * For each opponent in list order, tries every current landing cell, reads findLines(chipsToWin)
 * and clears the cell, returning true as soon as the first reported line belongs to any opponent.
 * Returns false for an empty opponents list or a board with no landing cells.
 */
fun opponentCanWin(
    board: Board,
    settings: PlaygroundSettings,
    opponents: List<String>,
): Boolean {
    val directions = getGameDirections(settings)
    val chipsToWin = settings.chipsToWin
    // Computed once; the loop clears each placed chip, so these landing cells stay valid for every
    // opponent.
    val coordinates = distinctCoordinatesOf(board, directions)

    for (opponentId in opponents) {
        for (coordinate in coordinates) {
            board.placeChip(Chip(playerId = opponentId, coordinate = coordinate))
            val lines = board.findLines(chipsToWin)
            board.clearCell(coordinate)

            // Only lines[0] is inspected, so the outcome depends on which line findLines reports
            // first when several exist.
            if (!lines.isNullOrEmpty() && opponents.contains(lines[0].playerId)) {
                return true
            }
        }
    }

    return false
}

fun hasWinningMove(board: Board, settings: PlaygroundSettings, playerId: String): Boolean =
    findWinningCoordinate(board, settings, playerId) != null

/**
 * Looks for a cell that sets up two threats along an existing line of chipsToWin - 2 chips. For
 * each line both neighbouring cells must be landing cells; a neighbour counts when placing the
 * owner's chip there makes the cell two steps beyond the line playable. With chipsToWin 4, a row
 * line at columns 2 and 3 checks columns 1 and 4, then 0 and 5. The caller's own cells are
 * preferred, otherwise an opponent's cell is returned as a block, and either kind must pass
 * isSafeWinningMove for playerId.
 */
fun findDoubleThreatMove(
    board: Board,
    settings: PlaygroundSettings,
    playerId: String,
    opponentIds: List<String>,
): Coordinate? {
    val chipsToWin = settings.chipsToWin
    val directions = getGameDirections(settings)
    val groupedLines = groupChipsByPlayer(board, chipsToWin - 2, ChipToPlayerId)
    val forks = mutableListOf<Pair<String, Coordinate>>()

    for ((ownerId, lines) in groupedLines) {
        for (line in lines) {
            val start = line.first().coordinate
            val end = line.last().coordinate
            // The first and last chips must differ, since directionBetween throws when both
            // coordinates are equal.
            val direction = directionBetween(start, end)
            // If either neighbour cell is off the board the whole line is skipped; the two-step
            // cells may be null and then only disable their own check.
            val beforeStart = stepCoordinate(board, start, direction, -1) ?: continue
            val afterEnd = stepCoordinate(board, end, direction, 1) ?: continue
            val wrapBefore = stepCoordinate(board, start, direction, -2)
            val wrapAfter = stepCoordinate(board, end, direction, 2)

            if (!containsCoordinate(board, beforeStart, directions) ||
                !containsCoordinate(board, afterEnd, directions)
            ) continue

            if (wrapBefore != null && canCompleteLineWith(board, beforeStart, wrapBefore, directions, ownerId))
                forks += ownerId to beforeStart

            if (wrapAfter != null && canCompleteLineWith(board, afterEnd, wrapAfter, directions, ownerId))
                forks += ownerId to afterEnd
        }
    }

    // Both sequences are lazy, so isSafeWinningMove runs only until the first passing cell, and
    // opponentForks is never evaluated when an own fork is found.
    val opponentForks = forks.asSequence()
        .filter { (owner, _) -> owner != playerId }
        .map(PairToCoordinate::invoke)

    val ownFork = forks.asSequence()
        .filter { (owner, _) -> owner == playerId }
        .map(PairToCoordinateAlt::invoke)
        .firstOrNull { coordinate ->
            isSafeWinningMove(board, settings, coordinate, playerId, opponentIds)
        }

    if (ownFork != null) return ownFork

    return opponentForks
        .firstOrNull { coordinate ->
            isSafeWinningMove(board, settings, coordinate, playerId, opponentIds)
        }
}

/**
 * Scans directions in getGameDirections order and each direction's landing cells in random order,
 * returning the first cell that passes isSafeWinningMove, or null. A cell reachable from two
 * directions may be tested twice.
 */
fun findSafeEdgeMove(
    board: Board,
    settings: PlaygroundSettings,
    playerId: String,
    opponentIds: List<String>,
): Coordinate? {
    for (direction in getGameDirections(settings)) {
        for (coordinate in getEdgeCoordinates(board, direction).shuffled()) {
            if (isSafeWinningMove(board, settings, coordinate, playerId, opponentIds)) {
                return coordinate
            }
        }
    }
    return null
}

/**
 * Scores each playable cell by how many winning follow-ups it leaves, for playerId first and then
 * every other player. A candidate must pass isSafeWinningMove and must not let another player
 * complete a line once added. Then every landing cell is tried as a blocker holding a neutral
 * chip, and after each blocker every landing cell is tried for currentPlayer, each non-null
 * findLines counting one. Any positive own score wins over opponents' scores, and the highest
 * score's cell is returned.
 */
fun pickBestMove(
    board: Board,
    settings: PlaygroundSettings,
    playerId: String,
    playersIds: List<String>,
): Coordinate? {
    // Booleans sort false first, so playerId's own entry comes before the others; sortedWith is
    // stable, so the rest keep their input order.
    val orderedPlayersIds = playersIds.sortedWith { opponentId, botId ->
        (opponentId != playerId) compareTo (botId != playerId)
    }
    // Shuffled once per call in ROTATE mode, then reused for every landing-cell lookup below.
    val directions = getGameDirections(settings)
    val chipsToWin = settings.chipsToWin

    val opponentThreats = mutableListOf<Pair<Int, Coordinate>>()

    val botForks = mutableListOf<Pair<Int, Coordinate>>()

    for (currentPlayer in orderedPlayersIds) {
        for (candidate in distinctCoordinatesOf(board, directions)) {
            val opponentIds = playersIds.filter { otherPlayer -> otherPlayer != currentPlayer }


            if (!isSafeWinningMove(board, settings, candidate, currentPlayer, opponentIds)) continue

            // The first direction whose landing cells include the candidate is the one passed to
            // addChip.
            val direction = findDirectionWithMove(board, candidate, directions) ?: continue

            board.addChip(direction, Chip(playerId = currentPlayer, coordinate = Coordinate(candidate.row, candidate.column)))

            // This is every player but currentPlayer.
            val enemyIds = playersIds.filter { otherPlayer -> otherPlayer != currentPlayer }

            if(opponentCanWin(board, settings, enemyIds)){
                board.clearCell(candidate)
                continue
            }

            var followUpForks = 0
            // Landing cells are recomputed after the candidate was added, so cells next to it can
            // now serve as blockers.
            for (blocker in distinctCoordinatesOf(board, directions)) {
                val blockingDirection = findDirectionWithMove(board, blocker, directions) ?: continue
                if (board.findLines(chipsToWin) != null) {
                    board.clearCell(blocker)
                    // "-1" marks a neutral chip that belongs to no player
                    board.addChip(blockingDirection, Chip(playerId = "-1", coordinate = Coordinate(blocker.row, blocker.column)))
                    for (followUp in distinctCoordinatesOf(board, directions)) {
                        val followUpDirection = findDirectionWithMove(board, followUp, directions) ?: continue
                        board.addChip(followUpDirection, Chip(playerId = currentPlayer, coordinate = Coordinate(followUp.row, followUp.column)))
                        val winningLines = board.findLines(chipsToWin)
                        board.clearCell(followUp)
                        if (winningLines != null) {
                            followUpForks++
                        }
                    }
                }
                board.clearCell(blocker)
            }

            // Every chip added for this candidate has been cleared, so the next candidate sees the
            // original board.
            board.clearCell(candidate)

            if (followUpForks <= 0) continue
            if (currentPlayer == playerId) {
                 botForks.add(followUpForks to candidate)
            } else{
                opponentThreats.add(followUpForks to candidate)
            }
        }
    }

    // maxByOrNull keeps the first of equal scores, so ties go to the earlier player and candidate
    // in iteration order.
    return if(botForks.isNotEmpty())
        botForks.maxByOrNull { (score, _) -> score }?.second
    else if(opponentThreats.isNotEmpty())
        opponentThreats.maxByOrNull { (score, _) -> score }?.second
    else null
}

/**
 * Returns a landing cell where playerId's chip leaves no opponent an immediate line and gives
 * playerId a completing cell on the next turn, so the move sets up a win rather than making one.
 * Cells are tried in distinctCoordinatesOf order; null when none qualify.
 */
fun findImmediateWin(
    board: Board,
    settings: PlaygroundSettings,
    playerId: String,
    opponentIds: List<String>,
): Coordinate? {
    val directions = getGameDirections(settings)

    for (coordinate in distinctCoordinatesOf(board, directions)) {
        board.placeChip(Chip(playerId = playerId, coordinate = coordinate))
        if (opponentCanWin(board, settings, opponentIds)) {
            board.clearCell(coordinate)
            continue
        }

        // hasWinningMove places and clears its own trial chip while this one is still on the
        // board.
        val cr = hasWinningMove(board, settings, playerId)
        if (cr) {
            board.clearCell(coordinate)
            return coordinate
        }
        board.clearCell(coordinate)
    }

    return null
}

/**
 * Runs the check for each of the eight neighbour steps; the result is always 8.
 */
fun freeDirectionCount(board: Board, coordinate: Coordinate): Int {
    isEmptyStep(board, coordinate, Direction.DOWN, 1)
    isEmptyStep(board, coordinate, Direction.UP, 1)
    isEmptyStep(board, coordinate, Direction.LEFT, 1)
    isEmptyStep(board, coordinate, Direction.RIGHT, 1)
    isEmptyStep(board, coordinate, Direction.MAIN_DIAGONAL, 1)
    isEmptyStep(board, coordinate, Direction.MAIN_DIAGONAL, -1)
    isEmptyStep(board, coordinate, Direction.SIDE_DIAGONAL, 1)
    isEmptyStep(board, coordinate, Direction.SIDE_DIAGONAL, -1)
    return 8
}

/**
 * Horizontal pairs map to RIGHT and vertical pairs to DOWN whatever their sign; diagonals follow
 * the signs. From (3, 1) to (1, 3), deltaRow -2 and deltaColumn 2 differ in sign, giving
 * SIDE_DIAGONAL, which stepCoordinate walks by lowering the row and raising the column.
 */
fun directionBetween(coordinate: Coordinate, other: Coordinate): Direction {
    val deltaColumn = other.column - coordinate.column
    val deltaRow = other.row - coordinate.row

    return when {
        deltaColumn != 0 && deltaRow == 0 -> Direction.RIGHT
        deltaColumn == 0 && deltaRow != 0 -> Direction.DOWN
        deltaColumn > 0 && deltaRow > 0 || deltaColumn < 0 && deltaRow < 0 -> Direction.MAIN_DIAGONAL
        deltaColumn > 0 && deltaRow < 0 || deltaColumn < 0 && deltaRow > 0 -> Direction.SIDE_DIAGONAL
        else -> throw Exception("This and other coordinate have the same row and column")
    }
}

/**
 * Groups the lines of the given length reported by findLinesIn, run on a new mutable list of the
 * grid's rows, by the player id of each line's first chip. Returns an empty map when findLinesIn
 * yields null.
 */
fun groupChipsByPlayer(
    board: Board,
    length: Int,
    converter: (Chip?) -> String?
): Map<String, MutableList<List<Chip>>> {
    val groupedChips = mutableMapOf<String, MutableList<List<Chip>>>()
    board.findLinesIn(length, board.grid.toMutableList(), converter = converter)?.let { lines ->
        for (line in lines) {
            val playerId = line[0].playerId
            if (!groupedChips.keys.contains(playerId)) {
                groupedChips[playerId] = mutableListOf()
            }

            groupedChips[playerId]?.add(line)
        }
    }
    return groupedChips
}

/**
 * Depth-limited search: returns the first landing cell whose chip gives playerId a line at once,
 * or, when depth is above 1, a cell after which every opponent reply still leads to a forced win
 * at one less depth. Depth 1 finds only immediate wins; depth 2 allows one own move, any opponent
 * reply, then an immediate win. Lines are read with findLines(4) here, and each tried chip is
 * cleared before returning or moving on.
 */
fun findForcedWin(board: Board, playerId: String, opponentId: String, depth: Int, directions: List<Direction>): WinWay? {
    for (coordinate in distinctCoordinatesOf(board, directions)) {
        board.placeChip(Chip(playerId = playerId, coordinate = Coordinate(coordinate.row, coordinate.column)))
        val lines = board.findLines(4)
        val isPlayerWin = !lines.isNullOrEmpty() && lines[0].playerId == playerId

        if (isPlayerWin) {
            board.clearCell(coordinate)
            return WinWay(
                PlayerMove(
                    playerId = playerId,
                    coordinate = Coordinate(coordinate.row, coordinate.column)
                )
            )
        } else if (depth > 1) {
            // The opponent replies are tried while playerId's chip is still on the board.
            val c = buildForcedLines(board, playerId, opponentId, depth - 1, directions)
            if (!c.isNullOrEmpty()) {
                board.clearCell(coordinate)
                return  WinWay(
                    PlayerMove(
                        playerId = playerId,
                        coordinate = Coordinate(coordinate.row, coordinate.column)
                    ),
                    responses = c
                )
            }
        }

        board.clearCell(coordinate)
    }

    return null
}


 /**
  * Tries every landing cell as the opponent's reply and needs a forced win for playerId after each
  * one; it returns null as soon as one reply wins for the opponent or has no answer, so the result
  * covers all replies or nothing. Each WinWay records the reply that led to it in opponentSteps.
  * Null also results when there are no landing cells.
  */
 private fun buildForcedLines(
    previous: Board,
    playerId: String,
    opponentId: String,
    depth: Int,
    directions: List<Direction>,
): List<WinWay>? {
    val responses = mutableListOf<WinWay>()
    for (opponentCoordinate in distinctCoordinatesOf(previous, directions)) {
        previous.placeChip(Chip(playerId = opponentId, coordinate = Coordinate(opponentCoordinate.row, opponentCoordinate.column)))
        val opponentWins = previous.findLines(4)?.let { it.isNotEmpty() && it[0].playerId == opponentId } ?: false
        if (opponentWins) {
            previous.clearCell(opponentCoordinate)
            return null
        }
        val forcedLine = findForcedWin(previous, playerId, opponentId, depth, directions)
        if (forcedLine == null) {
            previous.clearCell(opponentCoordinate)
            return null
        }
        forcedLine.opponentSteps = listOf(
            PlayerMove(
                opponentId,
                opponentCoordinate.copy(),
            ),
        )
        // Duplicates are dropped by WinWay equality.
        if (!responses.contains(forcedLine)) {
            responses.add(forcedLine)
        }
        previous.clearCell(opponentCoordinate)
    }
    return if (responses.isEmpty()) null else responses
}

/**
 * Checks opponents in list order and returns the first cell that gives one of them an immediate
 * line, or null.
 */
fun findOpponentWin(
    board: Board,
    settings: PlaygroundSettings,
    opponentIds: List<String>,
): Coordinate? {
    for (opponentId in opponentIds) {
        val winning = findWinningCoordinate(board, settings, opponentId)
        if (winning != null) {
            return winning
        }
    }

    return null
}

/**
 * Picks the first direction, in the given order, whose landing cells include coordinate; null when
 * no direction reaches it, and diagonal directions never do since they have no landing cells.
 */
fun findDirectionWithMove(board: Board, coordinate: Coordinate, directions: List<Direction>): Direction? {
    return directions.firstOrNull { direction ->
        getEdgeCoordinates(board, direction).contains(coordinate)
    }
}

/**
 * ROTATE mode allows entry from all four sides in a fresh random order on each call; otherwise
 * chips only drop with DOWN.
 */
fun getGameDirections(settings: PlaygroundSettings): List<Direction> =
    if (settings.gameModes.contains(GameMode.ROTATE)) {
        listOf(
            Direction.DOWN,
            Direction.UP,
            Direction.LEFT,
            Direction.RIGHT,
        ).shuffled()
    } else {
        listOf(Direction.DOWN)
    }

/**
 * Returns a random free cell of the first direction, in shuffled order, that still has one.
 */
fun findFirstDirectionMove(board: Board, directions: List<Direction>): Coordinate? {
    for (direction in directions.shuffled()) {
        val edge = getEdgeCoordinates(board, direction)
        if (edge.isNotEmpty()) {
            return edge.random()
        }
    }
    return null
}

/**
 * For each column (UP, DOWN) or row (LEFT, RIGHT), returns where a chip entering from the opposite
 * edge would stop, for example DOWN enters at row 0 and UP at the last row. Full lines are dropped
 * by mapNotNull, and diagonal directions give an empty list.
 */
fun getEdgeCoordinates(board: Board, direction: Direction): List<Coordinate> =
    when (direction) {
        Direction.UP -> (0..<board.columns).mapNotNull { column ->
            nextCellInDirection(board, Coordinate(board.rows - 1, column), direction)
        }

        Direction.DOWN -> (0..<board.columns).mapNotNull { column ->
            nextCellInDirection(board, Coordinate(0, column), direction)
        }

        Direction.LEFT -> (0..<board.rows).mapNotNull { row ->
            nextCellInDirection(board, Coordinate(row, board.columns - 1), direction)
        }

        Direction.RIGHT -> (0..<board.rows).mapNotNull { row ->
            nextCellInDirection(board, Coordinate(row, 0), direction)
        }

        else -> listOf()
    }

/**
 * Merges the landing cells of all directions, keeping first-seen order and dropping cells
 * reachable from more than one side, so the result order follows the directions order.
 */
fun distinctCoordinatesOf(board: Board, directions: List<Direction>): List<Coordinate> =
    buildList {
        for (direction in directions) {
            val coordinates = getEdgeCoordinates(board, direction)
            for (coordinate in coordinates) {
                if (!contains(coordinate)) {
                    add(coordinate)
                }
            }
        }
    }

/**
 * Returns the first landing cell at which playerId's chip makes findLines report a line whose
 * first entry is playerId's, or null; the board is restored after each trial.
 */
fun findWinningCoordinate(
    board: Board,
    settings: PlaygroundSettings,
    playerId: String,
): Coordinate? {
    val directions = getGameDirections(settings)
    val chipsToWin = settings.chipsToWin

    for (coordinate in distinctCoordinatesOf(board, directions)) {
        board.placeChip(Chip(playerId = playerId, coordinate = coordinate))
        val lines = board.findLines(chipsToWin)
        board.clearCell(coordinate)

        if (!lines.isNullOrEmpty() && lines[0].playerId == playerId) {
            return coordinate
        }
    }

    return null
}

// True when the entry edge for [direction] still has an empty cell.
fun hasEdgeChip(board: Board, direction: Direction): Boolean =
    when (direction) {
        Direction.UP -> (0..<board.columns).any { column -> board.grid[board.rows - 1][column] == null }
        Direction.DOWN -> (0..<board.columns).any { column -> board.grid[0][column] == null }
        Direction.LEFT -> (0..<board.rows).any { row -> board.grid[row][board.columns - 1] == null }
        Direction.RIGHT -> (0..<board.rows).any { row -> board.grid[row][0] == null }
        else -> false
    }

/**
 * True when any of the given directions still has an empty cell on its entry edge; diagonal
 * directions never count.
 */
fun anyEdgeChip(board: Board, directions: List<Direction>): Boolean =
    directions.any { direction -> hasEdgeChip(board, direction) }

/**
 * Checks the eight neighbours as direction and margin pairs, with -1 on the diagonals reaching the
 * opposite corners; off-board neighbours give null from getChipAt and never match.
 */
fun hasAdjacentChipOf(board: Board, playerId: String, coordinate: Coordinate): Boolean {
    val checks = listOf(
        Direction.DOWN to 1,
        Direction.UP to 1,
        Direction.LEFT to 1,
        Direction.RIGHT to 1,
        Direction.MAIN_DIAGONAL to 1,
        Direction.MAIN_DIAGONAL to -1,
        Direction.SIDE_DIAGONAL to 1,
        Direction.SIDE_DIAGONAL to -1,
    )

    return checks.any { (direction, margin) ->
        getChipAt(board, coordinate, direction, margin)?.playerId == playerId
    }
}

/**
 * Picks among landing cells next to one of playerId's chips that pass isSafeWinningMove, scores
 * each with scoreCoordinate, and returns a highest-scoring cell, or null when none qualify.
 */
fun findBestMove(
    board: Board,
    settings: PlaygroundSettings,
    playerId: String,
    opponentIds: List<String>,
): Coordinate? {
    val directions = getGameDirections(settings)
    val chipsToWin = settings.chipsToWin

    val candidates = distinctCoordinatesOf(board, directions.shuffled())
        .asSequence()
        .filter { coordinate -> hasAdjacentChipOf(board, playerId, coordinate) }
        .map { coordinate -> coordinate to freeDirectionCount(board, coordinate) }
        .filter { (_, freeCount) -> freeCount != 0 }
        .filter { (coordinate, _) -> isSafeWinningMove(board, settings, coordinate, playerId, opponentIds) }
        .map { (coordinate, _) -> coordinate to scoreCoordinate(board, playerId, coordinate, chipsToWin) }
        .toList()

    if (candidates.isEmpty()) return null

    // Shuffling before a stable descending sort makes the choice random among equal top scores.
    return candidates.shuffled().sortedWith { (_, firstScore), (_, secondScore) ->
        secondScore compareTo firstScore
    }.first().first
}

/**
 * Rates a cell by how many winning-length runs of empty or own cells fit through it on each of the
 * four axes. Each axis count is divided by chipsToWin with the remainder dropped, and the four
 * quotients are summed.
 */
fun scoreCoordinate(
    board: Board,
    playerId: String,
    coordinate: Coordinate,
    chipsToWin: Int,
): Int {
    val maxLookahead = chipsToWin - 1

    // Starts at 1 for the cell itself and walks up to chipsToWin - 1 cells each way, adding one
    // per empty or own cell; an opponent chip stops that side, while off-board steps add nothing
    // but do not stop it.
    fun countLine(primary: Direction, secondary: Direction): Int {
        var count = 1
        var blockedPositive = false
        var blockedNegative = false
        // Diagonals use one Direction for both ways, so when it is passed twice the first side
        // uses negative margins.
        val negativePrimary = primary == secondary

        for (delta in 1..maxLookahead) {
            if (!blockedPositive) {
                val margin = if (negativePrimary) -delta else delta
                if (isInBounds(board, coordinate, primary, margin)) {
                    val chip = getChipAt(board, coordinate, primary, margin)
                    if (chip == null || chip.playerId == playerId) {
                        count++
                    } else {
                        blockedPositive = true
                    }
                }
            }

            if (!blockedNegative) {
                if (isInBounds(board, coordinate, secondary, delta)) {
                    val chip = getChipAt(board, coordinate, secondary, delta)
                    if (chip == null || chip.playerId == playerId) {
                        count++
                    } else {
                        blockedNegative = true
                    }
                }
            }
        }

        // Counts above chipsToWin get one extra, which can raise the quotient: with chipsToWin 4
        // and three open cells on each side, count 7 becomes 8 and scores 2 instead of 1.
        return if (count > chipsToWin) count + 1 else count
    }

    // Counts are at least 1, so for a positive divisor this equals integer division.
    fun divideFloor(value: Int, divisor: Int): Int =
        floor(value.toFloat() / divisor).toInt()

    val horizontal = countLine(Direction.LEFT, Direction.RIGHT)
    val vertical = countLine(Direction.UP, Direction.DOWN)
    val mainDiagonal = countLine(Direction.MAIN_DIAGONAL, Direction.MAIN_DIAGONAL)
    val sideDiagonal = countLine(Direction.SIDE_DIAGONAL, Direction.SIDE_DIAGONAL)

    // Example with chipsToWin 4 at row 5, column 3 of an empty 6 by 7 board: horizontal reaches 8
    // for 2, while vertical and both diagonals see three cells on one side only, count 4 for 1
    // each, total 5.
    return divideFloor(horizontal, chipsToWin) +
            divideFloor(vertical, chipsToWin) +
            divideFloor(mainDiagonal, chipsToWin) +
            divideFloor(sideDiagonal, chipsToWin)
}

/**
 * Slides a chip from fromCoordinate in direction to the cell before the first occupied one, or to
 * the far edge when the path is empty; returns null when fromCoordinate itself is occupied, and
 * for diagonals.
 */
fun nextCellInDirection(board: Board, fromCoordinate: Coordinate, direction: Direction): Coordinate? {
    val row = fromCoordinate.row
    val column = fromCoordinate.column

    return when (direction) {
        Direction.UP -> {
            val blockerRow = (row downTo 0).firstOrNull { board.grid[it][column] != null }
            val fallbackRow = 0
            when {
                blockerRow == null -> Coordinate(fallbackRow, column)
                blockerRow == row -> null
                else -> Coordinate(blockerRow + 1, column)
            }
        }

        Direction.DOWN -> {
            // Example: with 6 rows, DOWN from row 0 with chips at rows 4 and 5 finds blockerRow 4
            // and lands at row 3; an empty column lands at row 5.
            val blockerRow = (row..<board.rows).firstOrNull { board.grid[it][column] != null }
            val fallbackRow = board.rows - 1
            when {
                blockerRow == null -> Coordinate(fallbackRow, column)
                blockerRow == row -> null
                else -> Coordinate(blockerRow - 1, column)
            }
        }

        Direction.LEFT -> {
            val blockerColumn = (column downTo 0).firstOrNull { board.grid[row][it] != null }
            val fallbackColumn = 0
            when {
                blockerColumn == null -> Coordinate(row, fallbackColumn)
                blockerColumn == column -> null
                else -> Coordinate(row, blockerColumn + 1)
            }
        }

        Direction.RIGHT -> {
            val blockerColumn = (column..<board.columns).firstOrNull { board.grid[row][it] != null }
            val fallbackColumn = board.columns - 1
            when {
                blockerColumn == null -> Coordinate(row, fallbackColumn)
                blockerColumn == column -> null
                else -> Coordinate(row, blockerColumn - 1)
            }
        }

        else -> null
    }
}

/**
 * Returns the cell margin steps away, or null when isInBounds rejects it; MAIN_DIAGONAL raises
 * both row and column.
 */
fun stepCoordinate(board: Board, fromCoordinate: Coordinate, direction: Direction, margin: Int = 1): Coordinate? =
    if (!isInBounds(board, fromCoordinate, direction, margin)) {
        null
    } else {
        when (direction) {
            Direction.UP -> Coordinate(fromCoordinate.row - margin, fromCoordinate.column)
            Direction.DOWN -> Coordinate(fromCoordinate.row + margin, fromCoordinate.column)
            Direction.LEFT -> Coordinate(fromCoordinate.row, fromCoordinate.column - margin)
            Direction.RIGHT -> Coordinate(fromCoordinate.row, fromCoordinate.column + margin)
            Direction.MAIN_DIAGONAL -> Coordinate(
                fromCoordinate.row + margin,
                fromCoordinate.column + margin
            )

            Direction.SIDE_DIAGONAL -> Coordinate(
                fromCoordinate.row - margin,
                fromCoordinate.column + margin
            )
        }
    }

/**
 * Null both for an off-board target and for an empty cell, so callers cannot tell these apart.
 */
fun getChipAt(board: Board, coordinate: Coordinate, direction: Direction, margin: Int): Chip? =
    if (!isInBounds(board, coordinate, direction, margin)) {
        null
    } else {
        board.chipAt(stepCoordinate(board, coordinate, direction, margin)!!)
    }

/**
 * True when coordinate is currently a landing cell for any of the directions; the whole list is
 * rebuilt on each call.
 */
fun containsCoordinate(board: Board, coordinate: Coordinate, directions: List<Direction>): Boolean =
    distinctCoordinatesOf(board, directions).contains(coordinate)
}
