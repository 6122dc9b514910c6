/*
 * Saves a statistics record with status NONE, the game seed, the preset id (if any), a date from
 * f_2.b0() and the game type worked out from the players.
 */
package com.seldezo.mono4.ui.classic.game

import bh.f_2
import com.seldezo.mono4.algorithm.game.enums.GameType
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus
import com.seldezo.mono4.algorithm.game.enums.PlayerType
import statistics.StatisticsRecord

class ExitGameStatisticsJob(
    private val fragment: ClassicGameFragment,
) {

    suspend operator fun invoke() {
        val players = fragment.getPlayerConfigs()
        // One local player gives CLASSIC_AI; any other count, for example two local players, gives
        // CLASSIC_FRIENDLY.
        val gameType = when {
            players.count { it.playerType == PlayerType.LOCAL } == 1 -> GameType.CLASSIC_AI
            else -> GameType.CLASSIC_FRIENDLY
        }
        fragment.getGameRepository().saveRecord(
            StatisticsRecord(
                status = PlayerGameStatus.NONE,
                seed = fragment.getGameSeed(),
                type = gameType,
                date = f_2.b0(),
                presetId = fragment.getPreset()?.id,
                computerLevel = when (gameType) {
                    // Because first throws NoSuchElementException when nothing matches, a
                    // CLASSIC_AI configuration must contain a computer player.
                    GameType.CLASSIC_AI -> players.first { it.playerType == PlayerType.COMPUTER }.computerLevel
                    else -> null
                },
            )
        )
    }
}
