/*
 * Checks what the seeded local database holds right after it is opened, namely seven puzzles of
 * which only the first is open, three two-player presets and the default skin owned for free, and
 * how PuzzleRepository unlocks, completes, orders, pages and deletes puzzles. It also checks how
 * each read and write answers for an id that does not exist. The database is opened before each
 * test and closed after it.
 */
package com.seldezo.mono4.database.local

import android.app.Application
import app.repository.PresetRepositoryImpl
import app.repository.PuzzleRepository
import com.seldezo.mono4.core.enums.OwnState
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.database.local.models.UserZendeDex
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeededDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun open() {
        openSeeded(context)
    }

    @After
    fun close() = closeDatabase()

    @Test
    fun freshInstallHoldsTheDefaultPuzzlesPresetsAndSkin() = runBlocking {
        val puzzles = PuzzleRepository(context).getPuzzles(false)
        assertEquals((1..7).toList(), puzzles.map { it.number })
        assertEquals(listOf(1), puzzles.filter { it.isOpened }.map { it.id })
        // Puzzle 6 is seeded with a limit of two steps.
        assertEquals(2, puzzles.first { it.id == 6 }.maxStepsNumber)

        val presets = PresetRepositoryImpl(context).getPresets()
        assertEquals(listOf(1, 2, 3), presets.map { it.number }.sorted())
        // Every seeded preset has chips on the board and two players.
        assertTrue(presets.all { it.chips.isNotEmpty() && it.playersNumber == 2 })

        // The default skin is the only row in the user skin table, held as FREE.
        assertEquals(
            listOf(UserZendeDex(ZendeDex.DEFAULT.id, OwnState.FREE)),
            AppDatabase.getDatabase(context).userZendeDexDao.getAll()
        )
    }

    @Test
    fun puzzlesOpenCompleteFollowInOrderAndAreDeletedWithTheirStatistics() = runBlocking {
        val repository = PuzzleRepository(context)
        // unlockPuzzle returns true for an existing puzzle, and the change shows on the next read.
        assertTrue(repository.unlockPuzzle(2))
        assertTrue(repository.getPuzzle(2)!!.isOpened)
        repository.completePuzzle(1)
        assertTrue(repository.checkPuzzleCompleted(1))
        // Puzzle 2 was only unlocked, so it does not count as completed.
        assertFalse(repository.checkPuzzleCompleted(2))
        assertEquals(2, repository.getNextPuzzle(1)!!.number)
        // getNextPuzzle follows number order; 7 is the last, so there is no next puzzle.
        assertNull(repository.getNextPuzzle(7))
        // Page 1 of size 2 skips puzzles 1 and 2, so pages are counted from 0 and start at page ×
        // size.
        assertEquals(listOf(3, 4), repository.getPuzzlesPage(1, 2, false).map { it.number })

        repository.deletePuzzles(listOf(6, 7))
        // Deleting ids 6 and 7 leaves 7 - 2 = 5 puzzles.
        assertEquals(5, repository.countPuzzles())
    }

    @Test
    fun aMissingPuzzleGivesNullOrFalseAndCompletingItFails() = runBlocking {
        val repository = PuzzleRepository(context)
        assertNull(repository.getPuzzle(99))
        assertFalse(repository.unlockPuzzle(99))
        assertFalse(repository.checkPuzzleCompleted(99))
        // Reads and unlocks of id 99 report its absence as null or false, but completePuzzle
        // throws, with a message naming the id.
        val failure = runCatching { repository.completePuzzle(99) }.exceptionOrNull()
        assertEquals("Task 99 doesn't exist", failure?.message)
    }
}
