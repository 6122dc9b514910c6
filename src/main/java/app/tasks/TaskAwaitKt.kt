package app.tasks

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import v7.c_2

/**
 * Suspends the caller; onCancel runs only if the waiting coroutine is cancelled before it resumes.
 */
suspend fun <T> c_2<T>.awaitTask(
    onCancel: () -> Unit = {}
) = suspendCancellableCoroutine<T> { continuation ->
    continuation.invokeOnCancellation { onCancel() }
    if (this.g()) {
        if (this.h()) continuation.resume(this.f())
        else continuation.resumeWithException(this.e()!!)
    } else {
        d(continuation::resume)
        b(continuation::resumeWithException)
    }
}
