/*
 * Reconciles the locally stored puzzles with an incoming list, matching them by id, and then
 * repairs which puzzles are opened. Puzzles found only in the incoming list are saved, and puzzles
 * found only locally are deleted. Three passes then run in a fixed order: normalize, upgrade, then
 * openAllBeforeLastOpened. Each pass re-reads the repository, so it sees the writes of the pass
 * before it. The result is true only if one of these passes reported a change; additions and
 * deletions alone never make it true.
 */
package app.onboarding

import android.util.Log
import com.seldezo.mono4.ui.puzzles.models.Puzzle
import repository.PuzzleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PuzzleSynchronizer(
    private val targetRepository: PuzzleRepository
) {
    suspend fun synchronize(puzzles: List<Puzzle>): Boolean = withContext(Dispatchers.IO) {

        val localMap = HashMap(targetRepository.getPuzzles(false).associateBy { it.id })
        val puzzlesMap = HashMap(puzzles.associateBy { it.id })

        // An empty incoming list returns false before any save or delete, so local puzzles are
        // left untouched.
        if (puzzlesMap.isEmpty()) return@withContext false

        // The !! cannot fail, because every key here was taken from puzzlesMap.
        val added = puzzlesMap.keys.subtract(localMap.keys).map {
            puzzlesMap[it]!!
        }

        val removed = localMap.keys.subtract(puzzlesMap.keys)

        if (added.isNotEmpty()) {
            targetRepository.savePuzzles(added)
        }

        if (removed.isNotEmpty()) {
            targetRepository.deletePuzzles(removed.toList())
        }

        val isNormalized = normalize(targetRepository.getPuzzles(false))
        val isUpgraded = upgrade(
            HashMap(targetRepository.getPuzzles(false).associateBy { it.id }),
            puzzlesMap
        )
        val isOpenedBeforeThis = openAllBeforeLastOpened(
            targetRepository.getPuzzles(false)
        )

        Log.d(
            "Lifecycle",
            "Is normalized: $isNormalized, is upgraded: $isUpgraded, is opened: $isOpenedBeforeThis"
        )

        isNormalized or isUpgraded or isOpenedBeforeThis
    }

    private suspend fun normalize(puzzles: List<Puzzle>): Boolean {
        var isDirty = false

        val sortedPuzzles = puzzles.sortedBy { it.number }

        // If the repository holds no puzzles, all() is vacuously true, so first() below is never
        // reached on an empty list.
        if (!sortedPuzzles.all { it.isCompleted }) {
            if (sortedPuzzles.none { it.isOpened }) {
                // Nothing is opened yet: open the first puzzle
                isDirty = true
                val firstPuzzle = sortedPuzzles.first()
                firstPuzzle.isOpened = true
                targetRepository.savePuzzle(firstPuzzle)
            } else if (sortedPuzzles.none { it.isOpened && !it.isCompleted }) {
                // No puzzle in progress: open the one after the last completed
                isDirty = true

                // This branch needs at least one opened puzzle, all of them completed, so last
                // cannot throw.
                val lastCompletedPuzzle = sortedPuzzles.last {
                    it.isCompleted
                }

                // For example, with numbers 1, 2 and 3, where 1 and 2 are completed, index 2 is
                // unlocked; if the final puzzle is completed, the index equals the size and
                // nothing is unlocked.
                val nextPuzzleIndex = sortedPuzzles.lastIndexOf(lastCompletedPuzzle) + 1

                if (nextPuzzleIndex < sortedPuzzles.size) {
                    val nextPuzzle = sortedPuzzles[nextPuzzleIndex]
                    targetRepository.unlockPuzzle(nextPuzzle.id)
                }
            }
        }

        return isDirty
    }

    private suspend fun upgrade(
        localMap: HashMap<Int, Puzzle>,
        puzzlesMap: HashMap<Int, Puzzle>
    ): Boolean {
        var isDirty = false

        for ((id, localPuzzle) in localMap) {
            val puzzle = puzzlesMap[id]
            // The incoming object takes the local completed and opened flags before it is saved,
            // so progress survives a version or number change.
            if (puzzle != null && (localPuzzle.version != puzzle.version || localPuzzle.number != puzzle.number)) {
                isDirty = true

                Log.d("PuzzlesManager", "Upgrading: ${localPuzzle.number}")

                puzzle.isCompleted = localPuzzle.isCompleted
                puzzle.isOpened = localPuzzle.isOpened

                targetRepository.savePuzzle(puzzle)
            }
        }

        return isDirty
    }

    private suspend fun openAllBeforeLastOpened(puzzles: List<Puzzle>): Boolean {
        var isDirty = false

        val sortedPuzzles = puzzles.sortedBy { it.number }
        // Once every puzzle is completed none may be opened, and there is nothing to open.
        val lastOpenedPuzzle = sortedPuzzles.lastOrNull { it.isOpened } ?: return false
        val lastOpenedIndex = sortedPuzzles.lastIndexOf(lastOpenedPuzzle)

        // Unlocks every gap below the last opened puzzle; for example, with numbers 1 to 4 and
        // only 3 opened, puzzles 1 and 2 are unlocked.
        for (i in 0..lastOpenedIndex) {
            val puzzle = sortedPuzzles[i]
            if (puzzle.isOpened) continue

            targetRepository.unlockPuzzle(puzzle.id)

            isDirty = true
        }

        return isDirty
    }

    companion object
}
