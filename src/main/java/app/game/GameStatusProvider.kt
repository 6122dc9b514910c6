/*
 * Exposes an Int status both as LiveData and through get(), scores a move with an optional AI
 * level, and builds ScoreInfo from a move count.
 */
package app.game

import androidx.lifecycle.LiveData
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus
import com.seldezo.mono4.algorithm.game.models.Chip
import app.score.ScoreInfo

interface GameStatusProvider {
    fun observeStatus(): LiveData<Int>
    fun get(): Int
    fun evaluateMove(status: PlayerGameStatus, chips: List<Chip>, level: AILevel?): Int
    suspend fun computeScore(moves: Int): ScoreInfo
}
