package app.animation

import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/**
 * Commits at once only while the owner is at least RESUMED; otherwise the commit runs later from
 * the owner's lifecycleScope. On both paths a BadTokenException is caught and dropped.
 */
fun FragmentManager.commitSafe(lifecycleOwner: LifecycleOwner, allowStateLoss: Boolean = false, body: FragmentTransaction.() -> Unit) {
    val manager = this
    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        try {
            manager.beginTransaction().apply {
                body()
                // allowStateLoss picks j() instead of i() to finish the transaction.
                if (allowStateLoss) {
                    j()
                } else {
                    i()
                }
            }
        } catch (e: WindowManager.BadTokenException) {
        }
    } else {
        // Run the transaction later from the owner's lifecycle scope
        lifecycleOwner.lifecycleScope.e {
            try {
                manager.beginTransaction().apply {
                    body()
                    if (allowStateLoss) {
                        j()
                    } else {
                        i()
                    }
                }
            } catch (e: WindowManager.BadTokenException) {
            }
        }
    }
}

/**
 * Uses the same RESUMED check and deferral as commitSafe; a BadTokenException from a3 is caught
 * and dropped, so it never reaches the caller.
 */
fun DialogFragment.showSafe(fragmentManager: FragmentManager, tag: String, lifecycleOwner: LifecycleOwner) {
    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        try {
            a3(fragmentManager, tag)
        } catch (e: WindowManager.BadTokenException) {
        }
    } else {
        // Show the dialog later from the owner's lifecycle scope
        lifecycleOwner.lifecycleScope.e {
            try {
                a3(fragmentManager, tag)
            } catch (e: WindowManager.BadTokenException) {
            }
        }
    }
}

// The short names the bodies above call: j and i finish a transaction (with or without state
// loss), e runs a block once the owner is resumed, a3 shows a dialog.
private fun FragmentTransaction.j() = commitAllowingStateLoss()
private fun FragmentTransaction.i() = commit()
private fun LifecycleCoroutineScope.e(block: suspend CoroutineScope.() -> Unit) = launchWhenResumed(block)
private fun DialogFragment.a3(manager: FragmentManager, tag: String) = show(manager, tag)
