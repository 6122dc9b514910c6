package statistics

import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.game.enums.GameType
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus
import org.threeten.bp.LocalDateTime

/**
 * One finished or abandoned game as the game screens report it; stored as a statistics row.
 */
data class StatisticsRecord(
    val playerGameStatus: PlayerGameStatus,
    val gameTime: Long,
    val gameType: GameType,
    val recordTime: LocalDateTime,
    val puzzleId: Int? = null,
    val presetId: Int? = null,
    val aiLevel: AILevel? = null,
)
