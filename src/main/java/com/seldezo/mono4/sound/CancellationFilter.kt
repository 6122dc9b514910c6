package com.seldezo.mono4.sound

import java.util.concurrent.CancellationException

/**
 * Completion handler that rethrows any failure other than a cancellation.
 */
internal object CancellationFilter : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = rethrowUnlessCancelled(cause)

    private fun rethrowUnlessCancelled(e: Throwable?) {
        // Normal completion (null) and cancellation are expected outcomes and are ignored.
        if (e is CancellationException || e == null) return
        throw e
    }
}
