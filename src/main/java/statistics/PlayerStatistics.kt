package statistics

import com.seldezo.mono4.algorithm.ai.enums.AILevel

/**
 * The player's totals over every stored game: play time in seconds, wins and losses against the
 * computer per AI level, and wins and losses in puzzles and online games.
 */
data class PlayerStatistics(
    val gameTimeSeconds: Long,
    val winsByLevel: Map<AILevel, Int>,
    val lossesByLevel: Map<AILevel, Int>,
    val puzzleWins: Int,
    val puzzleLosses: Int,
    val onlineWins: Int,
    val onlineLosses: Int,
)
