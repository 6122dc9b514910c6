/*
 * Turns a finger drag over the board into a rotate decision and maps grid cells between board
 * orientations. decideRotation first reduces the drag path to the sequence of cells it crossed,
 * using collectSegmentCoords and isPointInside. It rejects drags that cross one cell or move too
 * slowly. It then picks a rotate flag in one of three ways: from a table keyed by two earlier
 * indices, from a straight line along a row or column, or from the monotonic shape of the path
 * combined with where the last touch lies relative to the grid's midlines. resolveSegment reads a
 * cell's row and column after the cell matrix has been flipped or turned for a direction.
 */
package game.playground

import android.view.View
import app.board.widget.GridCellView
import app.playground.PlaygroundFragment
import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.GameMode
import com.seldezo.mono4.core.models.PlaygroundConfig
import com.seldezo.mono4.ui.base.models.PlaygroundMeasurements

object PlaygroundGeometry {

    /**
     * Rotation flags keyed by [lastRow] and [lastColumn] of [decideRotation]
     * joined into one string. The looked-up value is inverted before it is
     * passed to the rotate callback.
     */
    private val rotationTable = hashMapOf(
            "12" to true, "13" to false, "14" to false,
            "21" to false, "23" to true, "24" to true,
            "31" to false, "32" to false, "34" to true,
            "41" to true, "42" to true, "43" to false
    )

    /**
     * For LEFT and RIGHT this compares the touch's vertical distance from gridY with half the grid
     * height. For UP and DOWN it compares the horizontal distance from gridX with half the width.
     * LEFT and DOWN test the near half (<=); RIGHT and UP test the far half (>). Example: gridY
     * 200, gridHeight 800 and offsetY 500 give 300 <= 400, so the result is true for LEFT and
     * false for RIGHT.
     */
    private fun isPastMidline(
        direction: Direction,
        offset: PlaygroundFragment.ChipOffset,
        measurements: PlaygroundMeasurements
    ): Boolean {
        return when {
            isHorizontal(direction) -> {
                when (direction) {
                    Direction.LEFT -> offset.offsetY - measurements.gridY <= measurements.gridHeight / 2
                    else -> offset.offsetY - measurements.gridY > measurements.gridHeight / 2
                }
            }
            else -> {
                when (direction) {
                    Direction.DOWN -> offset.offsetX - measurements.gridX <= measurements.gridWidth / 2
                    else -> offset.offsetX - measurements.gridX > measurements.gridWidth / 2
                }
            }
        }
    }

    /**
     * Swaps the axes of isPastMidline: LEFT and RIGHT test the horizontal distance from gridX, and
     * UP and DOWN the vertical one. LEFT and UP test the far half here, RIGHT and DOWN the near
     * half.
     */
    private fun isPastMidlineReversed(
        direction: Direction,
        offset: PlaygroundFragment.ChipOffset,
        measurements: PlaygroundMeasurements
    ): Boolean {
        return when {
            isHorizontal(direction) -> {
                when (direction) {
                    Direction.LEFT -> offset.offsetX - measurements.gridX > measurements.gridWidth / 2
                    else -> offset.offsetX - measurements.gridX <= measurements.gridWidth / 2
                }
            }
            else -> {
                when (direction) {
                    Direction.DOWN -> offset.offsetY - measurements.gridY <= measurements.gridHeight / 2
                    else -> offset.offsetY - measurements.gridY > measurements.gridHeight / 2
                }
            }
        }
    }

    private fun isHorizontal(direction: Direction): Boolean {
        return direction == Direction.RIGHT || direction == Direction.LEFT
    }

    /**
     * Returns 1 or 2 for y up to half the height and 3 or 4 beyond it; x below half the width
     * gives 2 or 3. Points exactly on a midline count as 1, 2 or 4. Example: x 100, y 500 in a 400
     * by 800 area gives 3.
     */
    fun quadrant(x: Float, y: Float, width: Int, height: Int): Int {
        return when {
            y > height / 2f -> when {
                x < width / 2f -> 3
                else -> 4
            }
            else -> when {
                x < width / 2f -> 2
                else -> 1
            }
        }
    }

    fun decideRotation(
        fingerPath: ArrayList<PlaygroundFragment.ChipOffset>, playgroundConfig: PlaygroundConfig,
        currentDirection: Direction, measurements: PlaygroundMeasurements, lastRow: Int?, lastColumn: Int?, isAnimating: Boolean, isLocked: Boolean, segmentsMatrix: List<List<GridCellView>>, rotate: (Boolean) -> Boolean
    ): Boolean {
        // Returns false without calling rotate for an empty path, a board whose game modes lack
        // ROTATE, or while animating or locked. Every later return either passes rotate's own
        // result through or returns a fixed true or false.
        if (
                fingerPath.isEmpty() || !playgroundConfig.gameModes.contains(GameMode.ROTATE) || isAnimating || isLocked
        )
            return false

        val firstOffset = fingerPath.first()
        val lastOffset = fingerPath.last()

        // The spread of delay values across the path; when it is zero, the division below gives
        // infinity, which passes the speed check.
        val timePassed = lastOffset.delay - firstOffset.delay

        val segmentCoords = collectSegmentCoords(fingerPath, segmentsMatrix)

        // to rotate there has to be at least two unique segments
        if (segmentCoords.size <= 1)
            return false

        // too few segments crossed for the time passed
        if (segmentCoords.size.toFloat() / timePassed < 0.0075)
            // Example: 3 cells over a spread of 400 gives exactly 0.0075 and continues; over 500
            // it gives 0.006 and stops.
            return false

        if (lastRow != null && lastColumn != null) {
            val currentRotation = lastRow.toString() + lastColumn.toString()
            // The key joins the two numbers as text, so it exists only for two distinct values
            // from 1 to 4; any other pair, such as 2 and 2, makes !! throw. Example: lastRow 2 and
            // lastColumn 3 find true and call rotate(false).
            val rotation = rotationTable[currentRotation]!!
            rotate.invoke(!rotation)
            return true
        }

        // Point A is first point
        val aX = segmentCoords.first().first
        val aY = segmentCoords.first().second

        // Point B is last point
        val bX = segmentCoords.last().first
        val bY = segmentCoords.last().second

        // Start rotation if swiping in a line
        if (aX == bX) {
            if (aY > bY) {
                if (aX <= playgroundConfig.rows / 2)
                    rotate.invoke(false)
                else
                    rotate.invoke(true)
                return true
            } else if (aY < bY) {
                if (aX > playgroundConfig.rows / 2)
                    rotate.invoke(false)
                else
                    rotate.invoke(true)
                return true
            }
        } else if (aY == bY) {
            if (aX > bX) {
                if (aY <= playgroundConfig.columns / 2)
                    rotate.invoke(true)
                else
                    rotate.invoke(false)
                return true
            } else if (aX < bX) {
                if (aY > playgroundConfig.columns / 2)
                    rotate.invoke(true)
                else
                    rotate.invoke(false)
                return true
            }
        }

        // check for side swipes
        var downSwipe = true
        var upSwipe = true
        var leftSwipe = true
        var rightSwipe = true

        // a flag stays set only while both coordinates change monotonically in its direction
        for (i in 1 until segmentCoords.size) {
            val prev = segmentCoords[i - 1]
            val value = segmentCoords[i]
            // rightSwipe needs both indices non-decreasing, downSwipe a non-decreasing row and
            // non-increasing column, leftSwipe both non-increasing, and upSwipe a non-increasing
            // row and non-decreasing column. When the ends differ in both row and column, at most
            // one flag can stay set, so the order of the checks below never chooses between flags.
            if (value.first < prev.first || value.second < prev.second)
                rightSwipe = false
            if (value.first < prev.first || value.second > prev.second)
                downSwipe = false
            if (value.first > prev.first || value.second > prev.second)
                leftSwipe = false
            if (value.first > prev.first || value.second < prev.second)
                upSwipe = false
        }

        // This is true only when both ends are the same cell, e.g. a path (1,1), (1,2), (1,1);
        // clearing the flags sends it to each when's fallback.
        if (aX == bX || aY == bY) {
            downSwipe = false
            upSwipe = false
            leftSwipe = false
            rightSwipe = false
        }

        // Both tests look only at the last touch, each on a different axis; whether their results
        // agree decides which of the two mapping blocks below applies.
        val finalPass = isPastMidlineReversed(currentDirection, lastOffset, measurements)
        val intermediatePass = isPastMidline(currentDirection, lastOffset, measurements)

        if (intermediatePass != finalPass) {
            // A direction with no flag set returns true without calling rotate; a direction
            // outside the four returns false.
            return when {
                currentDirection == Direction.DOWN -> {
                    when {
                        upSwipe -> {
                            rotate.invoke(!finalPass)
                        }
                        downSwipe -> {
                            rotate.invoke(!finalPass)
                        }
                        leftSwipe -> {
                            rotate.invoke(!finalPass)
                        }
                        rightSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        else -> true
                    }
                }
                currentDirection == Direction.LEFT -> {
                    when {
                        leftSwipe -> {
                            rotate.invoke(!finalPass)
                        }
                        rightSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        upSwipe -> {
                            rotate.invoke(!finalPass)
                        }
                        downSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        else -> true
                    }
                }
                currentDirection == Direction.UP -> {
                    when {
                        upSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        downSwipe -> {
                            rotate.invoke(!finalPass)
                        }
                        leftSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        rightSwipe -> {
                            rotate.invoke(!finalPass)
                        }
                        else -> true
                    }
                }
                currentDirection == Direction.RIGHT -> {
                    when {
                        leftSwipe -> {
                            rotate.invoke(!finalPass)
                        }
                        rightSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        upSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        downSwipe -> {
                            rotate.invoke(!finalPass)
                        }
                        else -> true
                    }
                }
                else -> false
            }
        } else {
            // Same layout for agreeing tests, except that RIGHT with no flag set returns false.
            return when {
                currentDirection == Direction.DOWN -> {
                    when {
                        leftSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        rightSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        upSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        downSwipe -> {
                            rotate.invoke(!finalPass)
                        }
                        else -> true
                    }
                }
                currentDirection == Direction.LEFT -> {
                    when {
                        upSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        downSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        leftSwipe -> {
                            rotate.invoke(!finalPass)
                        }
                        rightSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        else -> true
                    }
                }
                currentDirection == Direction.UP -> {
                    when {
                        leftSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        rightSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        upSwipe -> {
                            rotate.invoke(!finalPass)
                        }
                        downSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        else -> true
                    }
                }
                currentDirection == Direction.RIGHT -> {
                    when {
                        upSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        downSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        leftSwipe -> {
                            rotate.invoke(finalPass)
                        }
                        rightSwipe -> {
                            rotate.invoke(!finalPass)
                        }
                        else -> false
                    }
                }
                else -> false
            }
        }
    }

    /**
     * Collects points that have been swiped
     */
    fun collectSegmentCoords(fingerPath: List<PlaygroundFragment.ChipOffset>, segmentsMatrix: List<List<GridCellView>>): List<Pair<Int, Int>> {
        // Scans the whole matrix for every touch point, so the cost grows with path length times
        // cell count.
        val coords = ArrayList<Pair<Int, Int>>()
        fingerPath.forEach { offset ->
            segmentsMatrix.forEach { row ->
                row.forEach { segment ->
                    if (isPointInside(offset.offsetX, offset.offsetY, segment)) {
                        if (coords.isEmpty()) {
                            coords.add(Pair(segment.row, segment.column))
                            // return@forEach leaves only the innermost lambda for this one cell;
                            // scanning goes on over the remaining cells for the same point.
                            return@forEach
                        }
                        val last = coords.last()
                        if (
                                last.first == segment.row &&
                                last.second == segment.column
                        )
                            // Only a repeat of the immediately preceding cell is dropped, so a
                            // revisited cell is appended again: touches over (0,0), (0,0), (0,1),
                            // (0,0) give [(0,0), (0,1), (0,0)].
                            return@forEach
                        coords.add(Pair(segment.row, segment.column))
                    }
                }
            }
        }
        return coords
    }

    fun isPointInside(x: Float, y: Float, element: View): Boolean {
        // Strict comparisons leave a point on any edge outside, so a touch exactly on the border
        // between two cells matches neither. View x and y include translation, and the point must
        // be in the same coordinate space as the view's parent.
        return x > element.x && (element.x + element.width) > x &&
                y > element.y && (element.y + element.height) > y
    }

    /**
     * Returns the row and column of the segment found at [segment]'s indices
     * after the segment matrix has been transformed for the given [direction].
     */
    fun resolveSegment(segment: GridCellView, direction: Direction, segmentsMatrix: List<List<GridCellView>>): Pair<Int, Int> {
        // The returned pair is the row and column stored in the found cell, not its index in the
        // transformed matrix. segment.row and segment.column index the transformed matrix, so for
        // RIGHT and LEFT segment.row must be below the column count and segment.column below the
        // row count.
        return when (direction) {
            Direction.DOWN -> Pair(segment.row, segment.column)
            Direction.UP -> {
                // Reverses the rows and each row, a half turn: in an R by C matrix, index (r, c)
                // reads original (R-1-r, C-1-c), so in a 3 by 4 matrix, (0, 0) reads (2, 3).
                val reversed = segmentsMatrix.map { it.reversed() }.reversed()
                val seg = reversed[segment.row][segment.column]
                Pair(seg.row, seg.column)
            }
            Direction.RIGHT -> {
                val matrix = mutableListOf<List<GridCellView>>()
                // Builds a C by R matrix with matrix[i][j] = segmentsMatrix[j][C-1-i]; for a 2 by
                // 3 matrix, index (0, 1) reads (1, 2). first() throws on an empty matrix.
                for (row in 0 until segmentsMatrix.first().size) {
                    val inner = mutableListOf<GridCellView>()
                    for (column in 0 until segmentsMatrix.size) {
                        inner.add(segmentsMatrix[column].reversed()[row])
                    }
                    matrix.add(inner)
                }
                val seg = matrix[segment.row][segment.column]
                Pair(seg.row, seg.column)
            }
            Direction.LEFT -> {
                val matrix = mutableListOf<List<GridCellView>>()
                // Builds a C by R matrix whose row i is original column i read bottom to top, so
                // matrix[i][j] = segmentsMatrix[R-1-j][i]; for a 2 by 3 matrix, index (0, 0) reads
                // (1, 0).
                for (row in 0 until segmentsMatrix.first().size) {
                    val inner = mutableListOf<GridCellView>()
                    for (column in 0 until segmentsMatrix.size) {
                        inner.add(segmentsMatrix[column][row])
                    }
                    matrix.add(inner.reversed())
                }
                val seg = matrix[segment.row][segment.column]
                Pair(seg.row, seg.column)
            }
            else -> throw Exception("Direction is not implemented")
        }
    }

}
