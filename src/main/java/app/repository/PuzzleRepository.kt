/*
 * Connects the puzzle and statistics database access objects to the app's puzzle model: rows are
 * converted to core puzzles on the way out and back to local rows on the way in. Suspending reads
 * and writes run on the IO dispatcher, while the LiveData methods follow the DAO's observable
 * puzzle query. When statistics are requested, each puzzle is joined with its statistics row,
 * either once per call or through one observed source per puzzle merged in a MediatorLiveData.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.mapper.toCorePuzzle
import app.mapper.toLocalPuzzle
import app.mapper.toPuzzleStatistics
import com.seldezo.mono4.database.local.AppDatabase
import com.seldezo.mono4.ui.puzzles.models.Puzzle
import dao.PuzzleDao
import dao.StatisticsDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.seldezo.mono4.database.local.models.Puzzle as DbPuzzle

class PuzzleRepository(context: Context) : repository.PuzzleRepository {

    private val puzzleDao: PuzzleDao = AppDatabase.getDatabase(context).puzzleDao
    private val statisticsDao: StatisticsDao = AppDatabase.getDatabase(context).statisticsDao

    // Emits the puzzle list again whenever the statistics of any puzzle change
    private fun combinePuzzlesWithStatistics(dbPuzzles: List<DbPuzzle>): LiveData<List<Puzzle>> {
        val puzzles = dbPuzzles
            .map { it.toCorePuzzle() }
            .toMutableList()
        val mediator = MediatorLiveData<List<Puzzle>>()
        // With an empty puzzle list no source is added, so the empty list is emitted directly.
        if (puzzles.isEmpty()) mediator.value = puzzles
        // Each puzzle gets its own statistics source. When a source emits, that puzzle is replaced
        // by a copy carrying the new statistics and the whole list is emitted again. A non-empty
        // list is only emitted once some source has emitted.
        puzzles.forEach {
            val source = statisticsDao.observeByPuzzleId(it.id)
            mediator.addSource(source) { statistics ->
                val puzzle = it.copy().apply {
                    this.statistics = statistics.toPuzzleStatistics(it.id)
                }
                // The updated copy is appended at the end rather than put back in place, so order
                // follows statistics updates: with puzzles [1,2,3], an update for 1 gives [2,3,1].
                puzzles.remove(it)
                puzzles.add(puzzle)
                mediator.value = puzzles
            }
        }
        return mediator
    }

    private fun toPuzzleModels(dbPuzzles: List<DbPuzzle>): List<Puzzle> {
        return dbPuzzles.map { it.toCorePuzzle() }
    }

    override suspend fun countPuzzles() = puzzleDao.countPuzzles()

    override suspend fun getPuzzle(puzzleId: Int): Puzzle? = withContext(Dispatchers.IO) {
        puzzleDao.getPuzzle(puzzleId)?.toCorePuzzle()
    }

    /**
     * Returns false both for an uncompleted puzzle and for an id with no row.
     */
    override suspend fun checkPuzzleCompleted(puzzleId: Int) = getPuzzle(puzzleId)?.isCompleted ?: false

    override suspend fun getNextPuzzle(puzzleId: Int): Puzzle? = withContext(Dispatchers.IO) {
        puzzleDao.getNextPuzzle(puzzleId)?.let { dbPuzzle -> dbPuzzle.toCorePuzzle() }
    }

    /**
     * Puzzle rows are deleted first, then their statistics, both within the same IO block.
     */
    override suspend fun deletePuzzles(puzzleIds: List<Int>) {
        withContext(Dispatchers.IO) {
            puzzleDao.deletePuzzles(puzzleIds)
            statisticsDao.deleteByPuzzleIds(puzzleIds)
        }
    }

    /**
     * Reads the row, sets isOpened on the converted puzzle and saves it back. Returns true only
     * when the row existed; otherwise it returns false without writing.
     */
    override suspend fun unlockPuzzle(puzzleId: Int) = withContext(Dispatchers.IO) {
        val unlockedPuzzle = puzzleDao.getPuzzle(puzzleId)?.let {
            it.toCorePuzzle().apply { isOpened = true }
        }
        if (unlockedPuzzle != null) {
            puzzleDao.savePuzzle(unlockedPuzzle.toLocalPuzzle())
            true
        } else false
    }

    override fun getPuzzlesLiveData(withStatistics: Boolean): LiveData<List<Puzzle>> {
        return if (withStatistics) {
            // switchMap replaces the mediator each time the puzzle table emits, so statistics
            // sources built for an earlier list stop feeding the output.
            puzzleDao.getAllPuzzlesLiveData().switchMap { dbPuzzles ->
                return@switchMap combinePuzzlesWithStatistics(dbPuzzles)
            }
        } else {
            // Without statistics, each table emission is just mapped to core puzzles.
            puzzleDao.getAllPuzzlesLiveData().map { dbPuzzles ->
                return@map toPuzzleModels(dbPuzzles)
            }
        }
    }

    override suspend fun savePuzzles(puzzles: List<Puzzle>) {
        withContext(Dispatchers.IO) {
            puzzleDao.savePuzzles(puzzles.map { it.toLocalPuzzle() })
        }
    }

    override suspend fun completePuzzle(puzzleId: Int) {
        withContext(Dispatchers.IO) {
            // A missing id throws instead of returning null. Otherwise this does the same read,
            // modify and save as unlockPuzzle, using isCompleted.
            val currentPuzzle = puzzleDao.getPuzzle(puzzleId)?.toCorePuzzle() ?:
                    throw Exception("Task $puzzleId doesn't exist")
            currentPuzzle.apply { isCompleted = true }.let {
                val dbPuzzle = it.toLocalPuzzle()
                puzzleDao.savePuzzle(dbPuzzle)
            }
        }
    }

    /**
     * Statistics take one query per puzzle, so N puzzles cost N+1 queries; without the flag only
     * the list query runs.
     */
    override suspend fun getPuzzles(withStatistics: Boolean) = withContext(Dispatchers.IO) {
        return@withContext puzzleDao.getAllPuzzles().map { dbPuzzle ->
            dbPuzzle.toCorePuzzle().apply {
                if (withStatistics) {
                    this.statistics = statisticsDao
                        .getByPuzzleId(dbPuzzle.id)
                        .toPuzzleStatistics(dbPuzzle.id)
                }
            }
        }
    }

    /**
     * page and pageSize go to the DAO unchanged, and statistics are joined row by row as in
     * getPuzzles.
     */
    override suspend fun getPuzzlesPage(page: Int, pageSize: Int, withStatistics: Boolean) =
        withContext(Dispatchers.IO) {
            return@withContext puzzleDao.getPuzzlesPage(page, pageSize).map { dbPuzzle ->
                dbPuzzle.toCorePuzzle().apply {
                    if (withStatistics) {
                        this.statistics = statisticsDao
                            .getByPuzzleId(dbPuzzle.id)
                            .toPuzzleStatistics(dbPuzzle.id)
                    }
                }
            }
        }

    override suspend fun savePuzzle(puzzle: Puzzle) {
        withContext(Dispatchers.IO) {
            puzzleDao.savePuzzle(puzzle.toLocalPuzzle())
        }
    }
}
