package com.seldezo.mono4.ui.puzzles

/**
 * Coroutine launched from rewardedVideoListener.onRewardedVideoAdLoadSuccess.
 */
private fun PuzzleGameFragment.rewardedAdLoadSuccess() {
	// Does nothing while endGameDialog is null; otherwise shows the rewarded-ad buttons.
	endGameDialog?.setRewardedAdButtonsVisible(true)
}
