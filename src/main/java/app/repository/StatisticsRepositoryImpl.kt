/*
 * Stores finished-game records and builds player statistics from them on the IO dispatcher.
 * getStatFactor combines the wins and losses per AI level with minimum factors from remote
 * configuration, giving each level the larger of that minimum and the player's loss ratio.
 */
package app.repository

import android.content.Context
import app.config.RemoteConfigDefaults
import app.game.RemoteConfigProvider
import app.mapper.buildGameStatistics
import app.mapper.toPuzzleStatistics
import app.mapper.toStatisticsUnit
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.database.local.AppDatabase
import com.seldezo.mono4.ui.puzzles.models.PuzzleStatistics
import dao.StatisticsDao
import repository.StatisticsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import statistics.PlayerStatistics
import statistics.StatisticsRecord

class StatisticsRepositoryImpl(
    context: Context,
    private val remoteConfig: RemoteConfigProvider,
) : StatisticsRepository {
    private val statisticsDao: StatisticsDao =
        AppDatabase.getDatabase(context).statisticsDao

    override suspend fun getCommonStatistics(): PlayerStatistics =
        withContext(Dispatchers.IO) {
            statisticsDao.getAll().buildGameStatistics()
        }

    override suspend fun addStatistics(statistics: StatisticsRecord) {
        withContext(Dispatchers.IO) {
            statisticsDao.insert(statistics.toStatisticsUnit())
        }
    }

    /**
     * This method does not switch dispatcher itself; the database read happens inside
     * getCommonStatistics.
     */
    override suspend fun getStatFactor(): Map<AILevel, Float> {
        val stats = getCommonStatistics()
        // Levels missing from the returned map fall back to a minimum of 0.
        val minWeights = remoteConfig.getLevelWeights(RemoteConfigDefaults.LocalGameDefaults.aiMinFactors)

        // Every AILevel value gets an entry, even when no games were played at that level.
        return AILevel.values().map { level ->
            val minFactor = minWeights[level] ?: 0f
            val totalGames = (stats.winsByLevel[level] ?: 0) + (stats.lossesByLevel[level] ?: 0)
            // Example: 3 wins and 1 loss give 1 / 4 = 0.25, so a minimum of 0.3 wins out. With no
            // games the ratio is 0, which leaves only the minimum.
            val computedFactor = if (totalGames > 0) {
                (stats.lossesByLevel[level] ?: 0).toFloat() / totalGames
            } else {
                0f
            }
            level to maxOf(minFactor, computedFactor)
        }.toMap()
    }

    override suspend fun getPuzzleStatistics(puzzleId: Int): PuzzleStatistics =
        withContext(Dispatchers.IO) {
            statisticsDao.getByPuzzleId(puzzleId).toPuzzleStatistics(puzzleId)
        }
}
