package com.seldezo.mono4.ui.puzzles

/**
 * Coroutine launched from rewardedVideoListener.onRewardedVideoAdRewarded.
 */
private suspend fun PuzzleGameFragment.rewardedAdRewarded() {
	// A subscription state that is not yet set counts as not subscribed.
	updateNextPuzzleState(nextPuzzle, puzzleViewModel.subscriptionState.value ?: false)
}
