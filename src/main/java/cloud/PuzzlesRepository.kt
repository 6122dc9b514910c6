/*
 * Loads all puzzles, defaulting to the "PUZZLES_COLLECTION" collection.
 */
package cloud

import com.seldezo.mono4.ui.puzzles.models.Puzzle

interface PuzzlesRepository {
    suspend fun getPuzzles(collection: String = "PUZZLES_COLLECTION"): List<Puzzle>
}
