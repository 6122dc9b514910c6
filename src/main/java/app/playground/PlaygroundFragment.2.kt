package app.playground

import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import androidx.fragment.app.Fragment
import app.animation.move
import app.animation.rotate
import app.animation.rotatePlayground
import app.animation.scale
import app.animation.translate
import app.board.widget.PlayerCellView
import com.seldezo.mono4.algorithm.game.models.Chip
import com.seldezo.mono4.algorithm.game.models.ChipChange
import com.seldezo.mono4.algorithm.game.models.Coordinate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Comparator
import kotlin.math.abs
import kotlin.math.sqrt

class PlaygroundFragment : Fragment() {

    private suspend fun CoroutineScope.animateMoving(changes: MutableList<ChipChange>) {
        // Detach every moving chip from its old cell before placing any of them in a new one.
        val nextMoves = mutableListOf<Triple<PlayerCellView, Coordinate, Coordinate>>()
        for (move in changes) {
            val oldCoordinate = move.oldCoordinate
                ?: throw Exception("Incorrect data. Moving chip old coord is null")
            val newCoordinate = move.newCoordinate
                ?: throw Exception("Incorrect data. Moving chip new coord is null")

            val chip = chipsMatrix[oldCoordinate.row][oldCoordinate.column]

            // A change whose old cell holds no chip is skipped without error.
            if (chip != null) {
                chipsMatrix[oldCoordinate.row][oldCoordinate.column] = null
                nextMoves.add(Triple(chip, oldCoordinate, newCoordinate))
            }
        }

        // Placing starts only after every old cell is cleared, so a chip moving into a cell
        // another chip just left is not wiped by that clear.
        for ((chip, oldCoordinate, newCoordinate) in nextMoves) {
            chipsMatrix[newCoordinate.row][newCoordinate.column] = chip

            val (startX, startY) = positionOf(oldCoordinate.row, oldCoordinate.column)
            val (endX, endY) = positionOf(newCoordinate.row, newCoordinate.column)

            // Each move gets its own coroutine, so all chips animate together while the matrix
            // already holds their final cells.
            launch {
                chip.move(
                    startX, startY, endX, endY,
                    animationTimings.move,
                    BounceInterpolator()
                )
            }
        }
    }

    private suspend fun presetChip(row: Int, column: Int, chip: Chip) {
        val (startX, startY) = presetPosition(row, column, presetOffset)
        val (endX, endY) = positionOf(row, column)

        val presetChip = createChip(chip.playerId, row, column)
        presetChip.translationX = startX
        presetChip.translationY = startY
        // Counter-rotates the chip against the fragment view's rotation, or uses 0 when there is
        // no view.
        presetChip.rotation = -(view?.rotation ?: 0f)

        binding.board.addView(presetChip)
        // The chip is stored in the matrix before its entry animation finishes.
        chipsMatrix[row][column] = presetChip

        presetChip.move(
            startX, startY, endX, endY,
            animationTimings.addMove,
            BounceInterpolator()
        )
    }

    private suspend fun rotateView(view: View, offset: Float, angle: Float) {
        val pivot = 1f / sqrt(2f)
        // One rotation step per full 90 degrees of the angle.
        val duration = animationTimings.rotate * (abs(angle.toInt()) / 90)
        view.rotatePlayground(offset, pivot, duration)
    }

    private suspend fun chipRotation(
        row: Int,
        column: Int,
        offset: Float,
        chip: PlayerCellView
    ) {
        Log.d("ROTATION", "Rotate chip: (row: $row, column: $column, angle: ${-offset})")
        chip.rotate(
            degree = -offset,
            duration = animationTimings.rotate,
            interpolator = AccelerateDecelerateInterpolator()
        )
    }

    private suspend fun animateScoreMove(chip: PlayerCellView, startY: Float, endY: Float) {
        chip.translate(
            startY = startY,
            endY = endY,
            duration = animationTimings.scoreMove,
            interpolator = AccelerateInterpolator()
        )
    }

    private suspend fun fadeScoreLine(chip: PlayerCellView) {
        // Shrinks the chip to nothing over the same duration as the score move.
        chip.scale(
            end = 0f,
            duration = animationTimings.scoreMove,
            interpolator = AccelerateInterpolator(2f)
        )
    }

    /**
     * Orders chips by row, highest row first, so rows 5, 2, 7 sort as 7, 5, 2. A null chip throws.
     */
    class ChipRowComparator : Comparator<Chip> {

        override fun compare(o1: Chip?, o2: Chip?): Int {
            return compareValues(o2!!.coordinate.row, o1!!.coordinate.row)
        }
    }
}
