/*
 * Background worker that fetches puzzles from the remote repository and passes them to
 * PuzzleSynchronizer together with the local repository. Both repositories are resolved lazily
 * through Kodein from the application context. It reports failure when the remote list is empty
 * and success otherwise.
 */
package com.seldezo.mono4.ui.puzzles.logic

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import cloud.PuzzlesRepository
import repository.PuzzleRepository
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import app.onboarding.PuzzleSynchronizer

class PuzzleLoader(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params), DIAware {

    override val di: DI by closestDI(appContext)

    private val remoteRepository: PuzzlesRepository by instance()
    private val localRepository: PuzzleRepository by instance()

    override suspend fun doWork(): Result {
        val puzzles = remoteRepository.getPuzzles()
        PuzzleSynchronizer(localRepository).synchronize(puzzles)
        // Synchronization runs before this check, so an empty remote list still reaches the
        // synchronizer and is then reported as a failure.
        return if (puzzles.isEmpty()) Result.failure()
        else Result.success()
    }

    companion object
}
