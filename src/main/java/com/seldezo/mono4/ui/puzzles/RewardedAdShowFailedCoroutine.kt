package com.seldezo.mono4.ui.puzzles

/**
 * Coroutine launched from rewardedVideoListener.onRewardedVideoAdShowFailed.
 */
private fun PuzzleGameFragment.rewardedAdShowFailed() {
	// Hides the same buttons as a load failure; skipped while endGameDialog is null.
	endGameDialog?.setRewardedAdButtonsVisible(false)
}
