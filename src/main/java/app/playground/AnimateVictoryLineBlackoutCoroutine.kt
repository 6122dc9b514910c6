/*
 * Adds a transparent line through the changes' old coordinates, colored for the first change's
 * player, fades it in and then out, and removes it.
 */
package app.playground

import app.animation.fadeTo
import com.seldezo.mono4.algorithm.game.models.ChipChange

suspend fun PlaygroundFragment.animateVictoryLineBlackout(changes: List<ChipChange>) {
    val coords = changes.mapNotNull { it.oldCoordinate }
    val color = getPlayer(changes.first().playerId).color

    val line = createVictoryLine(coords, color)
    line.alpha = 0f
    binding.playgroundLayout.addView(line)

    line.fadeTo(1f, animationTiming.changeColor)
    line.fadeTo(0f, animationTiming.changeColor)

    binding.playgroundLayout.removeView(line)
}
