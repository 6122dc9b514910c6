/*
 * Bridges Play services Tasks into coroutines and adds small Android helpers for connectivity,
 * back navigation and enabled-state dimming. Both await functions suspend until one of the Task's
 * listeners fires: the first rethrows a failure or cancellation, the second turns either into
 * null. The other helpers are independent of each other and act only on their receiver.
 */
package app.animation

import android.content.Context
import android.os.Build
import android.net.ConnectivityManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellationException

suspend inline fun <T> Task<T>.awaitSuccess(): T? {
    return suspendCoroutine { continuation ->
        addOnSuccessListener { continuation.resume(it) }
        addOnFailureListener { continuation.resumeWithException(it) }
        addOnCanceledListener { continuation.resumeWithException(CancellationException("Task was cancelled")) }
    }
}

suspend fun <T> Task<T>.awaitSuccessOrNull(): T? {
    return suspendCoroutine { continuation ->
        addOnSuccessListener { continuation.resume(it) }
        addOnFailureListener { continuation.resume(null) }
        addOnCanceledListener { continuation.resume(null) }
    }
}
fun Context.isNetworkConnected(): Boolean {
    var result = false
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        result = cm.activeNetworkInfo?.isConnected ?: false
    } else {
        val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.run {
            // From API N on, any active network counts as connected, and its capabilities are not
            // checked.
            cm.activeNetwork?.apply {
                result = true
            }
        }
    }
    return result
}

/**
 * Pops the back stack and finishes the activity when nothing could be popped.
 */
fun NavController.finishActivityIfNeeded(activity: FragmentActivity): Boolean {
    val startDestination = popBackStack()

    // Both paths report true, because the activity is finished when popBackStack finds nothing to
    // pop.
    if (startDestination == true) {
        return true
    }
    activity.finish()

    return true
}

fun View.setEnabledWithAlpha(enabled: Boolean) {
    // Returning early leaves alpha untouched when the state is already the requested one.
    if (enabled == isEnabled) {
        return
    }
    isEnabled = enabled
    alpha = if (isEnabled) 1f else 0.5f
}
