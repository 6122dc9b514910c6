package com.seldezo.mono4.ui.puzzles

import com.seldezo.mono4.algorithm.game.models.GameResponse
import app.animation.showSafe
import app.zendedex.ZendeDexDialog

private suspend fun PuzzleGameFragment.showZendeDexDialog(response: GameResponse) {
	val summary = interstitialAds.buildPuzzleSummary(puzzle, response)
	// Returns early without showing a dialog when this summary yields no skin ids.
	val skinId = purchaseService.getSkinIds(summary).firstOrNull() ?: return
	// Show chip skin dialog for the first skin
	val skinDialog = ZendeDexDialog.newInstance(skinId)
	skinDialog.showSafe(childFragmentManager, "ZendeDexDialog", this@showZendeDexDialog)
}
