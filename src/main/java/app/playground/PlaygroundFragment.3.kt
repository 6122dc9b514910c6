package app.playground

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.animation.explode
import app.animation.fireworks
import app.animation.getCenterPoint
import app.board.widget.PlayerCellView
import com.seldezo.mono4.algorithm.game.enums.StepStatus
import com.seldezo.mono4.algorithm.game.models.ChipAction
import com.seldezo.mono4.algorithm.game.models.ChipChange
import com.seldezo.mono4.core.enums.ChipColor
import com.seldezo.mono4.sound.Sound
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class PlaygroundFragment : Fragment() {
    private suspend fun CoroutineScope.scoreLineAnimation(
        updateCellViews: MutableList<PlayerCellView>,
        lastCellCoord: Pair<Int, Int>?,
        scoredPlayerId: String,
        scoredStepStatus: StepStatus,
        chipChanges: List<ChipChange>
    ) {
        // The explosions run alongside the move and fade, and are awaited only at the end, before
        // the views are removed.
        val jobs = mutableListOf<Job>()
        updateCellViews.forEach { cell ->
            jobs += launch(Dispatchers.Main.immediate) {
                requireActivity().explode(cell, preset().scoreExplode)
            }
        }

        // Without a target cell, the cells are just hidden; there is no move, no turn update and
        // no fireworks.
        if (lastCellCoord == null) {
            updateCellViews.forEach { it.alpha = 0f }
        } else {
            // Waits for every move and fade before the cells are hidden and the turn is updated.
            coroutineScope {
                updateCellViews.forEach { cell ->
                    cell.translationZ = 20f
                    val cellCenter = cell.getCenterPoint()

                    val diffX = lastCellCoord.first - cellCenter.first
                    val diffY = lastCellCoord.second - cellCenter.second
                    // Normalised to 0..360, so a rotation of -90 becomes 270.
                    val rotation = ((view?.rotation ?: 0f) + 360f) % 360f

                    // Map the screen-space offset onto the rotated board's axes
                    val translationX = cell.translationX +
                        (if (rotation == 0f || rotation == 90f) 1 else -1) *
                        (if (rotation == 0f || rotation == 180f) diffX else diffY)
                    val translationY = cell.translationY +
                        (if (rotation == 0f || rotation == 270f) 1 else -1) *
                        (if (rotation == 0f || rotation == 180f) diffY else diffX)
                    launch { scoreMoveJob(cell, translationX, translationY) }

                    launch { scoreFadeJob(cell) }
                }
            }
            updateCellViews.forEach { it.alpha = 0f }
            playground?.setPlayerTurn(
                scoredPlayerId,
                scoredStepStatus == StepStatus.STEP_IS_DONE_WITH_NEW_SCORE_LEADER
            )
            updateCellViews.map { cell ->
                launch {
                    val root = (view?.parent as ViewGroup)
                    // Every firework takes the colour of the first change's player, so chipChanges
                    // must be non-empty.
                    val color = chipChanges[0].playerId.findPlayer().color
                    cell.fireworks(root, 1500L, color)
                }
            }.joinAll()
        }

        jobs.joinAll()
        updateCellViews.forEach { vb.board.removeView(it) }
    }

    private suspend fun CoroutineScope.chipAction(chip: ChipAction): Job {
        launch {
            val playerId = chip.changes[0].playerId
            // The recolour is skipped when the chip's owner does not change.
            if (playerId == chip.changes[0].oldPlayerId) {
                return@launch
            }
            val color = ChipColor.of(playerId.findPlayer().color)
            chip.changes.animateChipsWithColor(color)
        }
        launch {  chip.changes.animateChipChanges() }
        // Only this job is returned; the recolour and change animations still finish within the
        // enclosing scope.
        return launch {
            chip.changes.animateChipsOut()
            sound().play(Sound.CHIP_DISAPPEAR)
            chip.changes.animateChipsWithColor(ChipColor.EXPLODE)
        }
    }
}
