/*
 * Hides the end-game dialog's rewarded-ad buttons; does nothing while no dialog exists.
 */
package com.seldezo.mono4.ui.classic.game

class RewardedAdShowFailedJob(
    private val fragment: ClassicGameFragment,
) {

    operator fun invoke() {
        fragment.endGameDialog?.setRewardedAdButtonsVisible(visible = false)
    }
}
