package com.seldezo.mono4.ui.puzzles

import com.seldezo.mono4.ui.base.enums.ManipulatorPlace

/**
 * Coroutine launched from PuzzleGameFragment.onViewCreated.
 */
private suspend fun PuzzleGameFragment.showManipulator() {
	// Does nothing when the binding has no manipulator view.
	bindingView.manipulator?.placeManipulator(ManipulatorPlace.CENTER)
}
