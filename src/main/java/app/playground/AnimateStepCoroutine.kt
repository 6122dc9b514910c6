package app.playground

import kotlinx.coroutines.Deferred

/**
 * Suspends until [deferred] has completed.
 */
suspend fun animateStepCoroutine(deferred: Deferred<Unit?>) {
    // A null result is ignored; a cancelled or failed deferred rethrows here.
    deferred.await()
}
