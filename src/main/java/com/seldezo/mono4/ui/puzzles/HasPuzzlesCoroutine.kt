package com.seldezo.mono4.ui.puzzles

/**
 * Coroutine launched from PuzzleGameFragment.hasPuzzlesObserver.
 */
private suspend fun PuzzleGameFragment.hasPuzzles(puzzlesAvailable: Boolean?) {
	nextPuzzle = puzzleViewModel.loadPuzzle(puzzle.number)
	// A null availability flag counts as no puzzles available.
	updateNextPuzzleState(nextPuzzle, puzzlesAvailable ?: false)
}
