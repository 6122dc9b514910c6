/*
 * Adds StatisticsRecord entries. Reads them back as PlayerStatistics totals, as statistics for one
 * puzzle, and as a float factor per AILevel.
 */
package repository

import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.ui.puzzles.models.PuzzleStatistics
import statistics.PlayerStatistics
import statistics.StatisticsRecord

interface StatisticsRepository {
    suspend fun getCommonStatistics(): PlayerStatistics
    suspend fun addStatistics(statistics: StatisticsRecord)
    suspend fun getStatFactor(): Map<AILevel, Float>
    suspend fun getPuzzleStatistics(puzzleId: Int): PuzzleStatistics
}
