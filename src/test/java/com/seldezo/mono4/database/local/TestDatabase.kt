package com.seldezo.mono4.database.local

import android.content.Context
import kotlinx.coroutines.runBlocking

/**
 * Opens the app's database the way the repositories do and waits until the seeding that its
 * onCreate callback launches has written the default puzzles, presets and skin.
 */
fun openSeeded(context: Context): AppDatabase = AppDatabase.getDatabase(context).also { db ->
    runBlocking {
        repeat(250) {
            if (db.puzzleDao.countPuzzles() == 7 && db.presetDao.getAll().size == 3 &&
                db.userZendeDexDao.getAll().isNotEmpty()
            ) return@runBlocking
            Thread.sleep(20)
        }
        error("the database was not seeded")
    }
}

/** Closes the process-wide database so the next test starts from a fresh file. */
fun closeDatabase() {
    val field = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (field.get(null) as AppDatabase?)?.close()
    field.set(null, null)
}
