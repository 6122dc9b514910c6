/*
 * After the rewarded ad, turns a finished game for the local player into a WIN in the score info
 * and passes the updated score to the end-game dialog. The rewarded-ad buttons are hidden in every
 * case.
 */
package com.seldezo.mono4.ui.classic.game

import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus
import com.seldezo.mono4.algorithm.game.enums.PlayerType
import com.seldezo.mono4.ui.base.fragments.EndGameDialog

class RewardedAdClosedJob(
    private val fragment: ClassicGameFragment,
    private val dialog: EndGameDialog,
) {

    suspend operator fun invoke() {
        val players = fragment.getPlayerConfigs()
        // A local player is required, because first throws when none matches.
        val user = players.first { it.playerType == PlayerType.LOCAL }
        val status = fragment.getViewModel().getPlayerGameStatus(user.id)
        // Both WIN and LOSS are stored as WIN; any other status leaves the score unchanged.
        if (status == PlayerGameStatus.WIN || status == PlayerGameStatus.LOSS) {
            val computer = players.first { it.playerType == PlayerType.COMPUTER }
            fragment.getViewModel().updateScoreInfo(
                status = PlayerGameStatus.WIN,
                progress = fragment.getViewModel().getPlayground().getChips(),
                level = computer.computerLevel,
            )
            // The score info is read again after the update so the dialog shows the new value.
            dialog.setScoreInfo(fragment.getViewModel().getScoreInfo())
        }
        dialog.hideRewardedAdButtons()
    }
}
