/*
 * Records AI and puzzle results through StatisticsRepositoryImpl and checks the totals it derives
 * from them: wins and non-wins per AI level, puzzle wins, total play time, per-puzzle statistics,
 * and a per-level factor built from each level's loss ratio and a minimum taken from remote
 * config. The remote config is refreshed before each test so its default values are in place when
 * the factor is computed.
 */
package app.repository

import android.app.Application
import app.config.RemoteConfigRepositoryImpl
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.game.enums.GameType
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus.DRAW
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus.LOSS
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus.WIN
import com.seldezo.mono4.database.local.closeDatabase
import com.seldezo.mono4.database.local.openSeeded
import com.seldezo.mono4.ui.puzzles.models.PuzzleStatistics
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDateTime
import statistics.StatisticsRecord

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatisticsRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun open() {
        openSeeded(context)
        RemoteConfigRepositoryImpl.refresh()
    }

    @After
    fun close() = closeDatabase()

    /**
     * Each AI game here lasts 60 seconds and is stamped with the current time; only the result and
     * the level vary.
     */
    private fun aiGame(status: PlayerGameStatus, level: AILevel) =
        StatisticsRecord(status, 60, GameType.CLASSIC_AI, LocalDateTime.now(), aiLevel = level)

    @Test
    fun finishedGamesAreCountedAndGiveTheLossRatioFlooredAtTheRemoteMinimum() = runBlocking {
        val repository = StatisticsRepositoryImpl(context, RemoteConfigRepositoryImpl)
        // HIGH gets 1 win, 2 losses and 1 draw.
        listOf(WIN, LOSS, LOSS, DRAW).forEach { repository.addStatistics(aiGame(it, AILevel.HIGH)) }
        // MEDIUM gets 3 wins and 1 loss, a loss ratio of 1/4 that the MEDIUM minimum of 0.5 raises
        // to 0.5 in getStatFactor; HIGH's 3 non-wins of 4 give 0.75, above its minimum, and LOW,
        // with no games, reports its minimum of 1.
        listOf(WIN, WIN, WIN, LOSS).forEach { repository.addStatistics(aiGame(it, AILevel.MEDIUM)) }
        repository.addStatistics(StatisticsRecord(WIN, 30, GameType.PUZZLE, LocalDateTime.now(), puzzleId = 2))

        val statistics = repository.getCommonStatistics()
        assertEquals(mapOf(AILevel.HIGH to 1, AILevel.MEDIUM to 3), statistics.winsByLevel)
        // lossesByLevel counts every game that is not a win, so HIGH's draw adds to its two losses
        // to give 3.
        assertEquals(mapOf(AILevel.HIGH to 3, AILevel.MEDIUM to 1), statistics.lossesByLevel)
        assertEquals(1, statistics.puzzleWins)
        // Eight AI games of 60 seconds plus one 30-second puzzle: 480 + 30 = 510 seconds.
        assertEquals(8 * 60L + 30, statistics.gameTimeSeconds)
        // The row for puzzle 2 reflects only the one puzzle game recorded here, including its 30
        // seconds.
        assertEquals(PuzzleStatistics(2, 1, 0, 0, 30), repository.getPuzzleStatistics(2))

        // ai_min_factors defaults to LOW 1, MEDIUM 0.5, HIGH 0.5.
        assertEquals(mapOf(AILevel.LOW to 1f, AILevel.MEDIUM to 0.5f, AILevel.HIGH to 0.75f), repository.getStatFactor())
    }
}
