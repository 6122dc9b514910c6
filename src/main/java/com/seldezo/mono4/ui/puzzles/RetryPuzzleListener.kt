/*
 * Handles confirm-dialog results for a puzzle game fragment: confirming starts its timers, while
 * cancelling records the restart, cancels the fragment's lifecycle coroutines, then calls
 * showAdOrPremium.
 */
package com.seldezo.mono4.ui.puzzles

import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.cancel
import app.playground.ConfirmDialogFragment

/**
 * Dialog listener of PuzzleGameFragment; onCancel retries the puzzle.
 */
class RetryPuzzleListener(private val fragment: PuzzleGameFragment) : ConfirmDialogFragment.ConfirmListener {

	override fun onConfirm() {
		fragment.startTimers()
	}

	override fun onCancel() {
		fragment.onRestartTracked()
		Log.d("PuzzleGameFragment", "Try again puzzle")
		fragment.lifecycleScope.coroutineContext.cancel()
		fragment.showAdOrPremium(2)
	}
}
