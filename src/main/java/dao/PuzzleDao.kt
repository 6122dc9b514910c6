/*
 * Puzzle store ordered by number: single, next and full reads, paged reads, a LiveData of all
 * puzzles, saves, and deletes by id; all but the LiveData read suspend.
 */
package dao

import androidx.lifecycle.LiveData
import com.seldezo.mono4.database.local.models.Puzzle

interface PuzzleDao {
    suspend fun countPuzzles(): Int
    suspend fun getPuzzle(id: Int): Puzzle?
    suspend fun getNextPuzzle(id: Int): Puzzle?
    suspend fun getAllPuzzles(): List<Puzzle>
    suspend fun getPuzzlesPage(page: Int, pageSize: Int): List<Puzzle>
    fun getAllPuzzlesLiveData(): LiveData<List<Puzzle>>
    suspend fun savePuzzle(puzzle: Puzzle)
    suspend fun savePuzzles(puzzles: List<Puzzle>)
    suspend fun deletePuzzles(ids: List<Int>)
}
