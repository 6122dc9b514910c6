package app.playground

import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import animation.changeChip
import animation.fadeTo
import animation.move
import animation.rotate
import app.board.widget.GridCellView
import app.board.widget.PlayerCellView
import com.seldezo.mono4.algorithm.game.models.Chip
import com.seldezo.mono4.algorithm.game.models.ChipChange
import com.seldezo.mono4.algorithm.game.models.StepResponse
import com.seldezo.mono4.analytics.enums.Event
import com.seldezo.mono4.core.enums.ChipColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.random.Random

class PlaygroundFragment {

    private inner class SyncViewAndGameTask(
        private val syncState: Ref.BooleanRef,
        private val response: StepResponse,
        private val views: List<List<PlayerCellView?>>,
        private val chips: List<List<Chip?>>
    ) {

        // Reports the view and game matrices when they are out of sync
        suspend fun run() {
            if (syncState.element) return

            analyticsTracker.trackEvent(
                Event.Exception.SYNC_GAME_VIEW,
                mapOf(
                    "Last Step Response" to response.toString(),
                    "View Matrix" to views.map { it.map { chip -> chip?.playerId ?: "-" } }.toString(),
                    "Game Matrix" to chips.map { it.map { chip -> chip?.playerId ?: "-" } }.toString()
                )
            )
        }
    }

    private inner class AddingAnimationTask(
        private val scope: CoroutineScope,
        private val changes: List<ChipChange>
    ) {

        suspend fun run() {
            for (change in changes) {
                // An added chip must have a target cell; a missing one aborts the remaining
                // changes.
                val newCoordinate = change.newCoordinate
                    ?: throw Exception("Incorrect data. Adding chip new coord is null")

                val moveTo = translationFor(
                    row = newCoordinate.row,
                    column = newCoordinate.column,
                    cellSize = cellSize
                )

                val toView = cellPosition(
                    row = newCoordinate.row,
                    column = newCoordinate.column
                )

                val chip = createChipView(
                    playerId = change.playerId,
                    row = newCoordinate.row,
                    column = newCoordinate.column
                )

                chip.translationX = moveTo.first
                chip.translationY = moveTo.second
                // Counter-rotates the chip by the fragment view's rotation, or by nothing when
                // there is no view.
                chip.rotation = -(view?.rotation ?: 0f)
                // The matrix entry is set now, before the animation is launched, so later colour
                // or rotation tasks in the same step find this view while it is still moving.
                chipsMatrix[newCoordinate.row][newCoordinate.column] = chip

                // Each chip animates in its own coroutine, so all added chips move at once and
                // run() returns without waiting for them.
                scope.launch {
                    binding.boardLayout.addView(chip)
                    chip.move(
                        moveTo.first,
                        moveTo.second,
                        toView.first,
                        toView.second,
                        animationDurations.addMove,
                        BounceInterpolator()
                    )
                }
            }
        }
    }

    private inner class ColorChangeTask(
        private val scope: CoroutineScope,
        private val changes: List<ChipChange>,
        private val color: ChipColor
    ) {

        suspend fun run() {
            for (change in changes) {
                val oldCoordinate = change.oldCoordinate
                    ?: throw Exception("Color change must contains oldCoordinate")

                val changeColorChip = createChipView(
                    playerId = change.playerId,
                    row = oldCoordinate.row,
                    column = oldCoordinate.column,
                    color = color
                )

                val oldView = chipsMatrix[oldCoordinate.row][oldCoordinate.column]

                // When no view is stored at the old coordinate, the change is skipped without
                // error.
                oldView?.let {
                    scope.launch {
                        it.changeChip(
                            newView = changeColorChip,
                            duration = animationDurations.changeColor
                        )
                    }
                }
            }
        }
    }

    private inner class RotationTask(
        private val scope: CoroutineScope,
        private val changes: List<ChipChange>
    ) {

        suspend fun run() {
            for (change in changes) {
                val oldCoordinate = change.oldCoordinate
                    ?: throw Exception("Rotation change must contains oldCoordinate")

                val chipView = chipsMatrix[oldCoordinate.row][oldCoordinate.column]

                chipView?.let {
                    // Full turn in a random direction
                    val clockwise = if (Random.nextBoolean()) 1 else -1
                    scope.launch {
                        // The turn is relative to the current rotation, so any counter-rotation
                        // the chip already has is kept after the full turn.
                        it.rotate(
                            rotateTo = it.rotation + 360 * clockwise,
                            animationDuration = animationDurations.changeColor
                        )
                    }
                }
            }
        }
    }

    private inner class LightUpStep(
        private val view: ImageView
    ) {

        suspend fun run() {
            view.fadeTo(
                alphaTo = 1f,
                animationDuration = animationDurations.lightUp
            )
        }
    }

    class BoardPositionListener(
        private val root: View,
        private val chipImage: ImageView,
        private val cell: GridCellView
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        // Centres the image over the cell once its size is known
        override fun onGlobalLayout() {
            // onGlobalLayout fires on every layout pass, so the listener removes itself first and
            // the image is positioned only once.
            root.viewTreeObserver.removeOnGlobalLayoutListener(this)

            // Width and height are Ints, so the centring offset uses integer division: a 100 px
            // cell and a 61 px image give an offset of 19.
            chipImage.translationX = cell.translationX + (cell.width - chipImage.width) / 2
            chipImage.translationY = cell.translationY + (cell.height - chipImage.height) / 2
        }
    }
}
