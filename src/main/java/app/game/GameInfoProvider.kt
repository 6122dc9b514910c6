package app.game

import achievements.AchievementEntry
import android.view.View
import com.seldezo.mono4.algorithm.game.models.GameResponse
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.core.models.PlaygroundConfig
import com.seldezo.mono4.ui.puzzles.models.Puzzle

/**
 * showInfo runs directly on a View. The load and build methods suspend and need a coroutine.
 */
interface GameInfoProvider {
    fun showInfo(view: View)
    suspend fun loadPlayerNames(): List<String>
    suspend fun buildSummary(playground: PlaygroundConfig, players: List<PlayerConfig>, response: GameResponse): List<String>
    suspend fun buildPuzzleSummary(puzzle: Puzzle, response: GameResponse): List<String>
    suspend fun loadOpponents(): List<AchievementEntry>
}
