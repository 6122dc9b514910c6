/*
 * Records a loss in the view model's score info, with the current playground chips as progress,
 * when a single-local-player game is exited.
 */
package com.seldezo.mono4.ui.classic.game

import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus
import com.seldezo.mono4.algorithm.game.enums.PlayerType

class ExitGameScoreJob(
    private val fragment: ClassicGameFragment,
) {

    suspend operator fun invoke() {
        val players = fragment.getPlayerConfigs()
        // Exactly one local player counts as a game against the computer; with two local players
        // nothing is recorded.
        if (players.count { it.playerType == PlayerType.LOCAL } == 1) {
            // Level is null when no computer player is configured.
            fragment.getViewModel().updateScoreInfo(
                status = PlayerGameStatus.LOSS,
                progress = fragment.getViewModel().getPlayground().getChips(),
                level = players
                    .firstOrNull { it.playerType == PlayerType.COMPUTER }
                    ?.computerLevel,
            )
        }
    }
}
