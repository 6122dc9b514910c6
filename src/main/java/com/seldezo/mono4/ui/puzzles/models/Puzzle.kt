/*
 * Serializable puzzle model holding ids, difficulty, a playground config that defaults to PUZZLE
 * mode, chips, a step limit, progress flags and optional statistics. Its identity rests on the
 * chips alone.
 */
package com.seldezo.mono4.ui.puzzles.models

import com.seldezo.mono4.algorithm.game.enums.GameMode
import com.seldezo.mono4.algorithm.game.models.Chip
import com.seldezo.mono4.core.models.PlaygroundConfig
import com.seldezo.mono4.ui.puzzles.enums.Difficulty
import java.io.Serializable
import java.util.EnumSet

data class Puzzle(
    var id: Int,
    var version: Int,
    var number: Int,
    val difficulty: Difficulty = Difficulty.EASY,
    val playgroundConfig: PlaygroundConfig = PlaygroundConfig(gameModes = EnumSet.of(GameMode.PUZZLE)),
    var chips: List<Chip>,
    val maxStepsNumber: Int,
    var isCompleted: Boolean = false,
    var isOpened: Boolean = false,
    var statistics: PuzzleStatistics? = null
) : Serializable {

    /**
     * Two puzzles are equal when their chip lists hold equal chips in the same order. Id, version,
     * number and all other fields are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is Puzzle) false
        else chips.toTypedArray().contentEquals(other.chips.toTypedArray())
    }

    override fun hashCode(): Int {
        // The hash covers only the chips, element by element in order, matching equals.
        return 31 * chips.toTypedArray().contentHashCode()
    }
}
