/*
 * Suspends a coroutine until a Play Services Task finishes, resuming with its result, its
 * exception, or a CancellationException when the task was cancelled; onCancel runs if the waiting
 * coroutine is cancelled.
 */
package app.tasks

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import com.google.android.gms.tasks.Task

suspend fun <T> Task<T>.awaitTask(
    onCancel: () -> Unit = {}
) = suspendCancellableCoroutine<T> { continuation ->
    continuation.invokeOnCancellation { onCancel() }
    // An already-finished task is resolved at once, since listeners attached afterwards might not
    // be needed.
    if (this.isComplete) {
        if (this.isSuccessful) continuation.resume(this.result)
        else if (this.isCanceled) continuation.resumeWithException(CancellationException("Task was cancelled"))
        else continuation.resumeWithException(this.exception!!)
    } else {
        // Exactly one of these three listeners fires for a given outcome.
        addOnSuccessListener(continuation::resume)
        addOnFailureListener(continuation::resumeWithException)
        addOnCanceledListener { continuation.resumeWithException(CancellationException("Task was cancelled")) }
    }
}
