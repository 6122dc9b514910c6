package com.seldezo.mono4.ui.puzzles

/**
 * Coroutine launched from rewardedVideoListener.onRewardedVideoAdLoadFailed.
 */
private fun PuzzleGameFragment.rewardedAdLoadFailed() {
	// Does nothing while endGameDialog is null; otherwise hides the rewarded-ad buttons.
	endGameDialog?.setRewardedAdButtonsVisible(false)
}
