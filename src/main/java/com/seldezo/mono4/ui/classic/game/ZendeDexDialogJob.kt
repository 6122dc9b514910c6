/*
 * Starts a new game coroutine, then builds a summary from the pending playground config, the
 * player configs and the game response. It then shows a ZendeDexDialog for the first available
 * skin.
 */
package com.seldezo.mono4.ui.classic.game

import app.zendedex.ZendeDexDialog
import com.seldezo.mono4.algorithm.game.models.GameResponse
import dialogs.showSafe

class ZendeDexDialogJob(
    private val fragment: ClassicGameFragment,
    private val response: GameResponse,
) {

    suspend operator fun invoke() {
        fragment.startNewGameCoroutine()
        val summary = fragment.getDialogHost().buildSummary(
            config = fragment.pendingPlaygroundConfig,
            playerConfigs = fragment.getPlayerConfigs(),
            response = response,
        )
        val skins = fragment.getNavigator().filterAvailableSkins(summary)
        // No dialog is shown when no skins are available; when there are several, only the first
        // one is shown.
        if (skins.isNotEmpty()) {
            ZendeDexDialog.newInstance(skins.first()).showSafe(
                manager = fragment.childFragmentManager,
                tag = "ZendeDexDialog",
                fragment = fragment,
            )
        }
    }
}
