/*
 * Puzzle storage by integer id. It counts puzzles, fetches one puzzle or the next after an id,
 * lists all puzzles or one page, saves and deletes puzzles, and handles unlocking and completion.
 * On list reads, withStatistics selects whether statistics are included.
 */
package repository

import androidx.lifecycle.LiveData
import com.seldezo.mono4.ui.puzzles.models.Puzzle

interface PuzzleRepository {
    suspend fun countPuzzles(): Int
    suspend fun getPuzzle(puzzleId: Int): Puzzle?
    suspend fun checkPuzzleCompleted(puzzleId: Int): Boolean
    suspend fun getNextPuzzle(puzzleId: Int): Puzzle?
    suspend fun deletePuzzles(puzzleIds: List<Int>)
    suspend fun unlockPuzzle(puzzleId: Int): Boolean
    fun getPuzzlesLiveData(withStatistics: Boolean): LiveData<List<Puzzle>>
    suspend fun savePuzzles(puzzles: List<Puzzle>)
    suspend fun completePuzzle(puzzleId: Int)
    suspend fun getPuzzles(withStatistics: Boolean): List<Puzzle>
    suspend fun getPuzzlesPage(page: Int, pageSize: Int, withStatistics: Boolean): List<Puzzle>
    suspend fun savePuzzle(puzzle: Puzzle)
}
