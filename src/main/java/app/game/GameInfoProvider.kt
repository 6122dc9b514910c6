package app.game

import android.view.View
import com.google.android.gms.games.achievement.Achievement
import com.seldezo.mono4.algorithm.game.models.GameResponse
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.core.models.PlaygroundConfig
import com.seldezo.mono4.ui.puzzles.models.Puzzle

/**
 * showInfo runs directly on a View. The sync, check and list methods suspend and need a coroutine.
 */
interface GameInfoProvider {
    fun showInfo(view: View)
    suspend fun syncAchievements(): List<String>
    suspend fun checkClassicGameAchievements(config: PlaygroundConfig, players: List<PlayerConfig>, response: GameResponse): List<String>
    suspend fun checkPuzzleGameAchievements(puzzle: Puzzle, response: GameResponse): List<String>
    suspend fun getAchievements(): List<Achievement>
}
