@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import zf.COMPLETING_WAITING_CHILDREN
import zf.CompletedExceptionally
import zf.unboxState

/**
 * Runs the block right away in the current thread, with the completion's thread context installed,
 * and resumes the completion unless the block suspended.
 */
public fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>) {
    // The probe may wrap the completion; the block and every resume use the returned one.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The thread context is installed only around the call and restored in finally, even when
        // the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            (this as Function1<Continuation<T>, Any?>).invoke(actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw goes to the completion and is not rethrown to the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // On COROUTINE_SUSPENDED the block resumes the completion itself later, so resuming here too
    // would complete it twice.
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs the block with the given receiver right away in the current thread, with the completion's
 * thread context installed, and resumes the completion unless the block suspended.
 */
public fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs the block with this coroutine as its completion and returns its result,
 * or [COROUTINE_SUSPENDED] if it suspended or still waits for children.
 */
public fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        // Wrapping a throw lets it pass through makeCompletingOnce like a normal result, so
        // children are still awaited.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // The coroutine finishes once its children do and then resumes the caller, so the caller must
    // suspend.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}

/**
 * Like [startUndispatchedOrReturn], but a timeout of this very coroutine does not throw;
 * the block's own result is returned instead.
 */
public fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturnIgnoreTimeout(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // Only a timeout raised for this very coroutine is ignored; a timeout from any other
        // coroutine is rethrown.
        if (cause !is TimeoutCancellationException || cause.coroutine !== this) throw cause
        // The block's own outcome wins: its exception is rethrown, otherwise its raw value is
        // returned.
        if (result is CompletedExceptionally) throw result.cause
        return result
    }
    return state.unboxState()
}
